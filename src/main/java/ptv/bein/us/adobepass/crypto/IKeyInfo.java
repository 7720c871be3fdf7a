package ptv.bein.us.adobepass.crypto;

import java.security.PrivateKey;

/**
 * Supplies the signing private key. Callers check isValid before using it.
 */
public interface IKeyInfo {

    /**
     * Returns the private key.
     * @return the private key for signing the request.
     */
    public PrivateKey getPrivateKey();
    /**
     * Verifies whether the key is valid.
     * @return True if the key is valid, false otherwise.
     */
    public boolean isValid();

}
