package com.sybetra.mtp;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wallet server's answer envelope is read into a result or an error. */
@RunWith(RobolectricTestRunner.class)
public class WspRequestTest {

    @Test
    public void anEmptyResultArrayIsAParseErrorThatKeepsTheRequestId() throws Exception {
        CancelDigitizationRequest request = new CancelDigitizationRequest(Collections.singletonList("T1"),
                nothing(LocalDataStore.class), nothing(ConnectionConfig.class), new Gson(), null);

        ApiResponse<BaseResponse, MeaError> response = request.parseResponse(new HttpResponse(200,
                "{\"requestId\":\"r1\",\"result\":[]}".getBytes(StandardCharsets.UTF_8)));

        assertEquals(507, response.getError().getCode());
        assertEquals("r1", response.getRequestId());
    }

    @SuppressWarnings("unchecked")
    private static <T> T nothing(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> null);
    }
}
