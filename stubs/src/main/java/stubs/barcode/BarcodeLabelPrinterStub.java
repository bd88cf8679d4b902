// Stand-in for the barcode label printing service that PrintingService posts label files to
// (<PRINTER_BARCODE parameter>/websvc/printBarcodeLabel); instead of printing, it appends each
// label file it receives to a file.
package stubs.barcode;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Usage: BarcodeLabelPrinterStub PORT OUTPUT_FILE. Listens on the loopback address; POST
 * /websvc/printBarcodeLabel appends the request body as it came and answers 200 "OK".
 */
public class BarcodeLabelPrinterStub {

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		String outputFile = args[1];
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/websvc/printBarcodeLabel", exchange -> handle(exchange, outputFile));
		server.start();
		System.out.println("Barcode label printer stub on " + server.getAddress() + ", appending to " + outputFile);
	}

	private static synchronized void handle(HttpExchange exchange, String outputFile) throws IOException {
		try {
			if (!"POST".equals(exchange.getRequestMethod())) {
				exchange.sendResponseHeaders(405, -1);
				return;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = exchange.getRequestBody();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				body.write(buffer, 0, n);
			}
			try (OutputStream out = new FileOutputStream(outputFile, true)) {
				body.writeTo(out);
			}
			byte[] answer = "OK".getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
		} finally {
			exchange.close();
		}
	}
}
