package com.sybetra.mtp;

import static org.junit.Assert.assertArrayEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The signed dynamic data carries the hash of the PDOL and DOL data the terminal sent. */
public class DynamicDataBuilderTest {

    @Test
    public void theHashCoversThePdolFollowedByTheDol() {
        List<byte[]> hashed = new ArrayList<>();
        TransactionCrypto crypto = (TransactionCrypto) Proxy.newProxyInstance(
                TransactionCrypto.class.getClassLoader(), new Class<?>[] {TransactionCrypto.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getBlockLength":
                            return 128;
                        case "sha1":
                            hashed.add(((byte[]) args[0]).clone());
                            return new byte[20];
                        case "computeCodeFromBinding":
                            return ((byte[]) args[3]).clone();
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });

        DynamicDataBuilder.buildSignedDynamicData(new byte[] {0x51, 0x00}, (byte) 0x01, new byte[] {0x00, 0x07},
                new byte[] {0x11, 0x22, 0x33, 0x44}, new byte[] {0x0A, 0x0B}, new byte[] {0x0C, 0x0D, 0x0E},
                new byte[] {0x70}, crypto, new BaseSwipeableBinding(new byte[] {0x01}), PaymentNetwork.MASTERCARD);

        assertArrayEquals(new byte[] {0x0A, 0x0B, 0x0C, 0x0D, 0x0E}, hashed.get(0));
    }
}
