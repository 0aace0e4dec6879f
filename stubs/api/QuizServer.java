// 替身：题库 API（api.quiz.example），按用户的已答题和错题集算出应答
package api;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuizServer implements HttpHandler {
    private final Map<String, List<Map<String, Object>>> mBank;

    public QuizServer(String bank) {
        mBank = new Gson().fromJson(bank, Map.class);
    }

    public int start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
        return server.getAddress().getPort();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        //表单：type=…&question_id=…&
        String form = "&" + new String(exchange.getRequestBody().readAllBytes());
        String path = exchange.getRequestURI().getPath();
        boolean delete = path.equals("/jp/del");
        String id = delete ? form.replaceAll(".*&question_id=(.*?)&.*", "$1") : path.substring(path.lastIndexOf('/') + 1);
        List<Map<String, Object>> list = mBank.get(form.contains("&type=answered&") ? "answered" : "wrong");
        int index = list.size() - 1;
        while (index >= 0 && !list.get(index).get("id").equals(id)) {
            index--;
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", 200);
        if (path.equals("/jp/notes")) {
            answer.put("data", Map.of("answered", mBank.get("answered").size(), "wrong", mBank.get("wrong").size()));
        } else if (index < 0) {
            answer.put("code", delete ? 202 : 404);
            answer.put("message", "没有这道题");
        } else if (delete) {
            list.remove(index);
            answer.put("message", "删除成功");
        } else if (list.get(index).containsKey("vip")) {
            answer.put("code", 202);
            answer.put("message", "解析仅限会员");
        } else {
            Map<String, Object> question = new HashMap<>(list.get(index));
            question.put("pid", index > 0 ? list.get(index - 1).get("id") : "");
            question.put("nid", index < list.size() - 1 ? list.get(index + 1).get("id") : "");
            answer.put("data", question);
        }
        byte[] json = new Gson().toJson(answer).getBytes("UTF-8");
        exchange.sendResponseHeaders(200, json.length);
        exchange.getResponseBody().write(json);
        exchange.close();
    }
}
