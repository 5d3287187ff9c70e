package app.core;

import java.security.cert.X509Certificate;

/**
 * Interface that maps one {@code X509Certificate} to another.
 */
public interface CertificateProcessor {

    /**
     * Returns the certificate that replaces the given one.
     */
    X509Certificate processCertificate(X509Certificate cert);
}
