/*
 * Loads an RSA private key and its certificate chain from a password-protected keystore raw
 * resource and keeps them in one process-wide instance. The key then produces Base64 SHA256withRSA
 * signatures and decrypts Base64 RSA/PKCS#1 ciphertexts. getInstance builds the instance through
 * load, which takes the first alias holding a private key and wraps the key and its chain in
 * KeyInfo and CertificateInfo. The wrong key size or an X.509 certificate outside its validity
 * period is not caught at load time: checkValid asks both wrappers before each sign or decrypt
 * call and fails that call instead. Every failure reaches callers as AccessEnablerException, with
 * the underlying cause attached where there is one.
 */
package ptv.bein.us.adobepass.crypto;

import android.content.res.Resources;
import android.util.Base64;

import com.adobe.adobepass.accessenabler.api.AccessEnablerException;

import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAKey;
import java.util.Enumeration;

import javax.crypto.Cipher;

import ptv.bein.us.R;

/**
 * Signs the requestor id with the signing credential shipped as a PKCS #12 raw resource, and
 * decrypts values encrypted for that credential. The key must have the size asked for in
 * getInstance.
 */
public class SignatureGenerator {

    private static final String SIGNATURE_ALGORITHM = "SHA256withRSA";
    private static final String CIPHER_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    /**
     * The same charset encodes the text to sign and decodes the decrypted bytes, so both
     * directions agree on the byte form of a string.
     */
    private static final String CHARSET = "UTF-8";

    /**
     * Read and replaced only inside the synchronized getInstance, so concurrent callers see one
     * loaded instance.
     */
    private static SignatureGenerator sInstance;

    /**
     * Bit length the key's modulus must have; getInstance also compares it to decide whether to
     * reload.
     */
    private final int mKeySize;
    private final IKeyInfo mKeyInfo;
    private final ICertificateInfo mCertificateInfo;

    private SignatureGenerator(final int keySize, final IKeyInfo keyInfo, final ICertificateInfo certificateInfo) {
        mKeySize = keySize;
        mKeyInfo = keyInfo;
        mCertificateInfo = certificateInfo;
    }

    /**
     * Loads the credential once; a later call with another key size loads it again.
     */
    public static synchronized SignatureGenerator getInstance(final Resources resources, final int keySize)
            throws AccessEnablerException {
        // Only the key size is compared, so a call with other Resources but the same size returns
        // the existing instance. For example, getInstance(r, 2048) twice loads once, and a
        // following getInstance(r, 1024) loads again and replaces it.
        if (sInstance == null || sInstance.mKeySize != keySize) {
            sInstance = load(resources, keySize);
        }
        return sInstance;
    }

    private static SignatureGenerator load(final Resources resources, final int keySize) throws AccessEnablerException {
        // The one password unlocks both the keystore and each key entry in it.
        final char[] password = resources.getString(R.string.adobepass_signing_credential_password).toCharArray();
        // try-with-resources closes the raw stream on every path, including the early return from
        // inside the loop.
        try (InputStream in = resources.openRawResource(R.raw.adobepass_signing_credential)) {
            final KeyStore keyStore = KeyStore.getInstance(ICertificateInfo.KEYSTORE_PKCS12);
            keyStore.load(in, password);
            final Enumeration<String> aliases = keyStore.aliases();
            // Aliases are visited in the keystore's enumeration order. The first key entry whose
            // key is a PrivateKey wins; certificate-only entries and non-private keys are skipped.
            while (aliases.hasMoreElements()) {
                final String alias = aliases.nextElement();
                if (keyStore.isKeyEntry(alias)) {
                    final Key key = keyStore.getKey(alias, password);
                    if (key instanceof PrivateKey) {
                        // keySize is only stored here, and a mismatch surfaces later in
                        // checkValid. getCertificateChain returns null when the alias has no
                        // chain, and CertificateInfo then reports itself invalid.
                        return new SignatureGenerator(keySize, new KeyInfo((PrivateKey) key, keySize),
                                new CertificateInfo(keyStore.getCertificateChain(alias)));
                    }
                }
            }
        } catch (Exception e) {
            // Any failure to find, read or unlock the resource is rewrapped here, including a
            // wrong password rejected by KeyStore.load, so callers handle one exception type.
            throw new AccessEnablerException("cannot load the signing credential", e);
        }
        // Reached when the keystore loads but no entry holds a private key, including when the
        // keystore is empty.
        throw new AccessEnablerException("no private key in the signing credential");
    }

    /**
     * @return the Base64 SHA256withRSA signature of data
     */
    public String generateSignature(final String data) throws AccessEnablerException {
        // Validity is checked on every call, so a certificate that expires while the app runs
        // starts failing here.
        checkValid();
        try {
            final Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initSign(mKeyInfo.getPrivateKey());
            // A null data throws inside the try and comes back as "cannot sign".
            signature.update(data.getBytes(CHARSET));
            // NO_WRAP leaves no line breaks in the encoded signature.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new AccessEnablerException("cannot sign", e);
        }
    }

    /**
     * @param ciphertext Base64 of a value RSA-encrypted with the credential's public key
     * @return the decrypted value
     */
    public String decryptCiphertext(final String ciphertext) throws AccessEnablerException {
        checkValid();
        try {
            final Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, mKeyInfo.getPrivateKey());
            // Malformed Base64, a key that does not match the ciphertext or bad padding all throw
            // here and are rewrapped as "cannot decrypt".
            return new String(cipher.doFinal(Base64.decode(ciphertext, Base64.DEFAULT)), CHARSET);
        } catch (Exception e) {
            throw new AccessEnablerException("cannot decrypt", e);
        }
    }

    private void checkValid() throws AccessEnablerException {
        // The certificate check runs only when the key check passes, because || short-circuits.
        if (!mKeyInfo.isValid() || !mCertificateInfo.isValid()) {
            throw new AccessEnablerException("invalid signing credential");
        }
    }

    /** Valid when the key is an RSA key of the expected size. */
    private static class KeyInfo implements IKeyInfo {

        private final PrivateKey mPrivateKey;
        private final int mKeySize;

        KeyInfo(final PrivateKey privateKey, final int keySize) {
            mPrivateKey = privateKey;
            mKeySize = keySize;
        }

        @Override
        public PrivateKey getPrivateKey() {
            return mPrivateKey;
        }

        @Override
        public boolean isValid() {
            // Compares the modulus bit length, not the size of the encoded key: a 2048-bit modulus
            // gives 2048. A key that is not RSA is invalid whatever its size.
            return mPrivateKey instanceof RSAKey && ((RSAKey) mPrivateKey).getModulus().bitLength() == mKeySize;
        }
    }

    /** Valid when the chain is present and each certificate is within its validity period. */
    private static class CertificateInfo implements ICertificateInfo {

        private final Certificate[] mChain;

        CertificateInfo(final Certificate[] chain) {
            mChain = chain;
        }

        @Override
        public Certificate getCertificate() {
            // By KeyStore convention the key's own certificate comes first in the chain. A null or
            // empty chain yields null, which isValid treats as invalid.
            return mChain == null || mChain.length == 0 ? null : mChain[0];
        }

        @Override
        public Certificate[] getCertificateChain() {
            // Returns the stored array itself, so changes a caller makes to it also change what
            // isValid checks.
            return mChain;
        }

        @Override
        public boolean isValid() {
            if (getCertificate() == null) {
                return false;
            }
            try {
                // checkValidity compares against the current time and throws if the certificate is
                // expired or not yet valid. Entries that are not X.509 are not date-checked.
                for (Certificate certificate : mChain) {
                    if (certificate instanceof X509Certificate) {
                        ((X509Certificate) certificate).checkValidity();
                    }
                }
                return true;
            } catch (Exception e) {
                // One failed date check makes the whole chain invalid.
                return false;
            }
        }
    }
}
