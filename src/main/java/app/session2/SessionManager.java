/*
 * One shared holder, created when the class loads, whose constructor builds a HybridCipher and
 * immediately generates an RSA key with it. getInstance returns that holder.
 */
package app.session2;

import crypto.HybridCipher;

import hr.telleza.android.jimba.mUCI.bg.dependency.encryption.models.RSAKey;
import hr.telleza.android.jimba.mUCI.bg.dependency.encryption.models.Session;

public class SessionManager {
    public HybridCipher helper;
    public RSAKey rsaKey;
    public Session session;

    /**
     * Created during class initialization, so key generation runs the first time the class is
     * used.
     */
    public static final SessionManager instance = new SessionManager();

    /**
     * The constructor is public, so any further instance generates its own key.
     */
    public SessionManager() {
        helper = new HybridCipher();
        rsaKey = helper.generateRsaKey();
    }

    public static SessionManager getInstance(){
        return instance;
    }

    /**
     * Returns the public session field as it stands; this class never assigns it.
     */
    public Session getSession(){
        return session;
    }
}
