/*
 * Apache SSLSocketFactory subclass that creates its TLS sockets from its own SSLContext instead of
 * the keystore-based setup from the superclass, and checks the host name on layered sockets.
 * SslWebRequest builds one per request and installs it on its client.
 */
package com.mm.web;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TrustAllSocketFactory extends SSLSocketFactory {
    public TrustAllSocketFactory(SslWebRequest owner, KeyStore truststore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        // The superclass constructor takes the keystore and may throw the checked exceptions
        // declared above, which SslWebRequest catches.
        super(truststore);
        
    	this.owner = owner;
    	
    	// sockets are created from a context that uses the platform's default trust managers
        sslContext.init(null, null, null);
    }

    /**
     * This field initializer runs after super(truststore) returns and before the rest of the
     * constructor, so sslContext is already set when init is called. getInstance can throw
     * NoSuchAlgorithmException.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");
	final SslWebRequest owner;

    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket from the context's factory.
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // The verifier from the superclass throws on a host name mismatch, so the socket is
        // returned only if the host matches.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }
}
