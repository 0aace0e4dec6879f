// 替身：题库 API 服务器 api.quiz.example，按给定题库作答；经 http.proxyHost / http.proxyPort 当代理访问
package api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuizServer implements HttpHandler {
    //题号 → 题目，按题库顺序
    private final Map<String, JsonObject> mBank = new LinkedHashMap<>();
    private HttpServer mServer;

    //bank：题目的 JSON 数组
    public QuizServer(String bank) {
        for (JsonElement question : JsonParser.parseString(bank).getAsJsonArray()) {
            mBank.put(question.getAsJsonObject().get("id").getAsString(), question.getAsJsonObject());
        }
    }

    public int start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this);
        mServer.start();
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        //各接口的表单只有一个参数，取它的值
        String value = new String(exchange.getRequestBody().readAllBytes()).replaceAll(".*=|&", "");
        String path = exchange.getRequestURI().getPath();
        List<String> ids = ids(value);
        int index = ids.indexOf(path.substring("/jp/".length()));
        JsonObject reply = new JsonObject();
        JsonObject data = new JsonObject();
        reply.addProperty("code", 200);
        if (path.equals("/jp/notes")) {
            data.addProperty("answered", ids("answered").size());
            data.addProperty("wrong", ids("wrong").size());
        } else if (path.equals("/jp/del")) {
            boolean wrong = ids("wrong").contains(value);
            if (wrong) {
                mBank.get(value).addProperty("deleted", true);
            }
            reply.addProperty("code", wrong ? 200 : 202);
            reply.addProperty("message", wrong ? "删除成功" : "错题集中没有这道题");
        } else if (index < 0) {
            reply.addProperty("code", 404);
        } else if (mBank.get(ids.get(index)).get("vip").getAsBoolean()) {
            reply.addProperty("code", 202);
            reply.addProperty("message", "本题解析仅对会员开放，请开通会员");
        } else {
            data = mBank.get(ids.get(index)).deepCopy();
            int rtotal = data.get("rtotal").getAsInt();
            int total = rtotal + data.get("wtotal").getAsInt();
            data.addProperty("total", total);
            data.addProperty("ratio", Math.round(rtotal * 100.0 / total) + "%");
            data.addProperty("result", data.get("answered").equals(data.get("answer")) ? 1 : 0);
            data.addProperty("pid", index > 0 ? ids.get(index - 1) : "");
            data.addProperty("nid", index < ids.size() - 1 ? ids.get(index + 1) : "");
        }
        reply.add("data", data);
        byte[] bytes = reply.toString().getBytes("UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    //已答题（answered 不为空），或其中答错且未删除的错题集，按题库顺序
    private List<String> ids(String type) {
        List<String> ids = new ArrayList<>();
        for (JsonObject question : mBank.values()) {
            boolean wrong = !question.get("answered").equals(question.get("answer")) && !question.has("deleted");
            if (!question.get("answered").getAsString().isEmpty() && (type.equals("answered") || wrong)) {
                ids.add(question.get("id").getAsString());
            }
        }
        return ids;
    }
}
