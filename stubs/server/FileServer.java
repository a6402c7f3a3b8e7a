/*
 * Stand-in for the download servers the engine names: serves the files of one directory on
 * 127.0.0.1, over plain HTTP or over HTTPS with a certificate and key given in PEM files, and
 * answers 404 for a file it does not have. Runs as its own process (single-file source):
 *   java stubs/server/FileServer.java http PORT DIR
 *   java stubs/server/FileServer.java https PORT DIR CERT.pem KEY.pem
 * Prints "ready PORT" once it listens, and stops when its standard input ends (its starter has
 * closed it or is gone).
 */
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FileServer
{
	public static void main(String[] args) throws Exception
	{
		InetSocketAddress address = new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1]));
		Path root = Paths.get(args[2]).toAbsolutePath().normalize();
		HttpServer server;
		if ("https".equals(args[0]))
		{
			HttpsServer https = HttpsServer.create(address, 0);
			https.setHttpsConfigurator(new HttpsConfigurator(context(Paths.get(args[3]), Paths.get(args[4]))));
			server = https;
		}
		else
		{
			server = HttpServer.create(address, 0);
		}
		server.createContext("/", exchange -> {
			Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
			byte[] body = file.startsWith(root) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null)
			{
				try (OutputStream out = exchange.getResponseBody())
				{
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
		System.out.println("ready " + server.getAddress().getPort());
		System.out.flush();
		while (System.in.read() != -1)
		{
		}
		System.exit(0);
	}

	private static SSLContext context(Path certFile, Path keyFile) throws Exception
	{
		Certificate cert;
		try (java.io.InputStream in = Files.newInputStream(certFile))
		{
			cert = CertificateFactory.getInstance("X.509").generateCertificate(in);
		}
		String pem = new String(Files.readAllBytes(keyFile), "US-ASCII").replaceAll("-----[A-Z ]+-----|\\s", "");
		PrivateKey key = KeyFactory.getInstance(cert.getPublicKey().getAlgorithm())
				.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
		KeyStore store = KeyStore.getInstance("PKCS12");
		store.load(null, null);
		char[] password = "server".toCharArray();
		store.setKeyEntry("server", key, password, new Certificate[] { cert });
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(store, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}
}
