/*
 * X509TrustManager that hands every client and server certificate check, and the accepted-issuer
 * list, to the first X509TrustManager of the platform's default TrustManagerFactory. The
 * constructor looks that manager up once; SystemTrustSocketFactory passes itself in and installs
 * this object in its SSLContext.
 */
package cn.dalvotor.control.api;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class SystemTrustManager implements X509TrustManager {

  final SystemTrustSocketFactory factory;

  // certificate checks are handed to the platform's default trust manager
  private final X509TrustManager systemManager;

  SystemTrustManager(SystemTrustSocketFactory factory)
		throws NoSuchAlgorithmException, KeyStoreException {
		this.factory = factory;
		TrustManagerFactory managerFactory =
				TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory use the platform's default trust store.
		managerFactory.init((KeyStore) null);
		X509TrustManager found = null;
		for (TrustManager manager : managerFactory.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				found = (X509TrustManager) manager;
				break;
			}
		}
		// Construction fails with KeyStoreException instead of leaving systemManager null, so the
		// three delegating methods never see a null delegate.
		if (found == null) {
			throw new KeyStoreException("No X509TrustManager available");
		}
		this.systemManager = found;
	}

@Override
public void checkClientTrusted(java.security.cert.X509Certificate[] certs,
		String authType) throws CertificateException {
	systemManager.checkClientTrusted(certs, authType);
}

@Override
public void checkServerTrusted(java.security.cert.X509Certificate[] certs,
		String authType) throws CertificateException {
	systemManager.checkServerTrusted(certs, authType);
}

@Override
public X509Certificate[] getAcceptedIssuers() {
	return systemManager.getAcceptedIssuers();
}
}
