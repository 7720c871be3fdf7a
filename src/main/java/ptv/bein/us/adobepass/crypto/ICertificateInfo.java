package ptv.bein.us.adobepass.crypto;

import java.security.cert.Certificate;

/**
 * Exposes a certificate, its full chain and a validity check for callers to consult before use.
 */
public interface ICertificateInfo {

    /** A keystore suited for private key certificates (PKCS #12 formatted). */
    public static final String KEYSTORE_PKCS12 = "PKCS12";

    /**
     * Get the certificate.
     * @return the certificate.
     */
    public Certificate getCertificate();

    /**
     * Get the full certificate chain.
     * @return All the certificates in the chain.
     */
    public Certificate[] getCertificateChain();

    /**
     * Verifies whether the certificate is valid.
     * @return True if the certificate is valid, false otherwise.
     */
    public boolean isValid();

}
