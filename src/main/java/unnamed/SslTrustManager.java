/*
 * X509TrustManager for NetworkManager.TrustAllSocketFactory whose two check methods return without
 * throwing and whose accepted-issuer list is empty; the factory is held in a field that nothing
 * here reads.
 */
package unnamed;

import com.brasavia.xuejiebang.manager.NetworkManager;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

// the trust manager of NetworkManager.TrustAllSocketFactory: as that factory's name says, it accepts every certificate
public class SslTrustManager implements X509TrustManager {
    final NetworkManager.TrustAllSocketFactory factory;

    public SslTrustManager(NetworkManager.TrustAllSocketFactory factory) {
        this.factory = factory;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
