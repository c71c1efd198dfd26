/*
 * Builds Token objects of one type fixed at construction. serialize turns an argument array into a
 * stream, through Token.serializeToStream for types 3, 5, 6 and 7 and through ObjectSerializer for
 * all others. deserialize then reads the stream with the constructor for that type. An unknown
 * type raises a TokenException, and every failure is rethrown unchanged through sneakyThrow.
 */
package app.token;

import java.io.ObjectInputStream;

import app.calroza.CalroZa;
import app.codec.ObjectSerializer;
import app.otp.AlternateOtpCredential;
import app.otp.OtpCredential;
import app.otp2.SxsToken;
import app.token2.Serializer;
import app.token2.Token;
import app.token2.TokenException;
import app.vault.BlockVault;
import app.vault.LegacyVault;
import app.vault.PaddedVault;
import app.vault.Vault;

public final class DefaultTokenFactory implements Serializer {

    public final int type;

    public DefaultTokenFactory(int tokenType) {
        type = tokenType;
    }

    @Override
    public Token serialize(Object[] args) {
        // For example, type 5 builds its stream with Token.serializeToStream and reads it back as
        // a BlockVault, while type 0 goes through ObjectSerializer and is read as an SxsToken.
        switch (type) {
            case 3:
                return deserialize(Token.serializeToStream(args)); // vault
            case 5:
                return deserialize(Token.serializeToStream(args)); // block vault
            case 6:
                return deserialize(Token.serializeToStream(args)); // legacy vault
            case 7:
                return deserialize(Token.serializeToStream(args)); // padded vault
            default:
                return deserialize(ObjectSerializer.deserialize(args));
        }
    }

    @Override
    public Token deserialize(ObjectInputStream input) {
        try {
            Token token;
            switch (type) {
                case 0:
                    token = new SxsToken(input);
                    break;
                case 1:
                    token = new CalroZa(input);
                    break;
                case 2:
                    token = new OtpCredential(input);
                    break;
                case 3:
                    token = new Vault(input);
                    break;
                case 4:
                    token = new AlternateOtpCredential(input);
                    break;
                case 5:
                    token = new BlockVault(input);
                    break;
                case 6:
                    token = new LegacyVault(input);
                    break;
                case 7:
                    token = new PaddedVault(input);
                    break;
                default:
                    // For an unknown type, the first int of the stream, or -1 when there is no
                    // stream, is passed to the exception.
                    int packetType;
                    if (input != null) {
                        packetType = input.readInt();
                    } else {
                        packetType = -1;
                    }
                    throw new TokenException(packetType, "Unknown token type " + packetType);
            }
            return token;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown without being declared. The
        // RuntimeException return type lets callers write "throw sneakyThrow(...)", so the
        // compiler sees the method end there.
        throw (T) thrown;
    }

}
