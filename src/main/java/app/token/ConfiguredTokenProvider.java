/*
 * Passes the gateway, RSA and AES settings and the stream factory straight to ApiSession, and
 * fills in its two factory hooks. For storage it returns a TokenFileNameProvider built from the
 * context, and for serialization a DefaultTokenFactory for the token type given at construction.
 */
package app.token;

import android.content.Context;

import app.session.TokenFileNameProvider;
import storage.SessionStorage;
import app.streams.StreamFactory;
import app.token2.Serializer;
import session.ApiSession;

public final class ConfiguredTokenProvider extends ApiSession {

    public final Context       context2;
    /**
     * Passed to each new DefaultTokenFactory, where it chooses which token class is built.
     */
    public final int           tokenType;

    public ConfiguredTokenProvider(String gatewayUrl, String servicePath, String rsaModulus, String rsaExponent, String rsaCertificate, String aesKey, Context context, StreamFactory streamFactory, int tokenType) {
        super(gatewayUrl, servicePath, rsaModulus, rsaExponent, rsaCertificate, aesKey, context, streamFactory);
        this.context2   = context;
        this.tokenType  = tokenType;
    }

    @Override
    public SessionStorage createStore() {
        return new TokenFileNameProvider(context2);
    }

    @Override
    public Serializer createFactory() {
        return new DefaultTokenFactory(tokenType);
    }
}
