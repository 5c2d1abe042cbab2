// Stand-in for the Q&A site's question search web API, which can't be had here. It answers
// GET /Chiebukuro/V1/questionSearch from the questions in questions.tsv beside this file (one a
// line: content, a tab, the best answer, empty while unsolved), by query, condition=solved, start
// (1-based) and results. Start it from the project's root: java stubs/questionsearch/QuestionSearchServer.java 8080
package questionsearch;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionSearchServer {
	public static HttpServer start(int port) throws IOException {
		List<String> questions = Files.readAllLines(Paths.get("stubs/questionsearch/questions.tsv"), StandardCharsets.UTF_8);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/Chiebukuro/V1/questionSearch", exchange -> {
			Map<String, String> params = new HashMap<>();
			String rawQuery = exchange.getRequestURI().getRawQuery();
			for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
			String query = params.getOrDefault("query", "");
			boolean solved = "solved".equals(params.get("condition"));
			int skip = Integer.parseInt(params.getOrDefault("start", "1")) - 1;
			int results = Integer.parseInt(params.getOrDefault("results", "10"));
			// Each result carries only the question's Content and BestAnswer, and the ResultSet
			// has no attributes; the real search service returns more fields per result.
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ResultSet>");
			for (String line : questions) {
				String[] question = line.split("\t", 2);
				String bestAnswer = question.length > 1 ? question[1] : "";
				if (!question[0].contains(query) || (solved && bestAnswer.isEmpty()) || skip-- > 0) {
					continue;
				}
				if (results-- <= 0) {
					break;
				}
				xml.append("<Result><Question><Content>").append(escape(question[0]))
						.append("</Content><BestAnswer>").append(escape(bestAnswer))
						.append("</BestAnswer></Question></Result>");
			}
			byte[] body = xml.append("</ResultSet>").toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("Question search stand-in on http://127.0.0.1:" + server.getAddress().getPort());
	}
}
