package yyshop;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Replacement of the app's backend (the PHP API under HOST_URL, which cannot be had here): a small
 * HTTP server on loopback, on the port of the manifest's HOST_URL, answering the paths that
 * ConstHost and XConstHOST name from stubs/backend/data.json. Goods are filtered, sorted and paged
 * from the request; users register with the code the code endpoint issued (printed, as no message
 * can be sent) and log in; any image path answers a placeholder PNG. Run it alone with
 * {@code java yyshop.YyshopServer} on the test classpath, or through start().
 */
public class YyshopServer {

    public static final int PORT = 8089;
    public static final String BASE = "http://127.0.0.1:" + PORT;
    private static final int DEFAULT_PAGE_SIZE = 6;
    private static YyshopServer running;

    private final ObjectMapper mapper = new ObjectMapper();
    private final JsonNode data;
    private final List<ObjectNode> users = new ArrayList<>();
    /** The code last issued to each mobile number or e-mail address. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private final byte[] placeholderPng;

    private YyshopServer() throws IOException {
        data = mapper.readTree(new File(System.getProperty("yyshop.data", "stubs/backend/data.json")));
        for (JsonNode user : data.get("users")) {
            users.add(((ObjectNode) user).deepCopy());
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, new Color(0xE0, 0xE0, 0xE0).getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        placeholderPng = png.toByteArray();
    }

    /**
     * Starts the server once; later calls answer the running one.
     */
    public static synchronized YyshopServer start() throws IOException {
        if (running == null) {
            YyshopServer server = new YyshopServer();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            http.createContext("/", server::handle);
            http.start();
            running = server;
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("[yyshop] serving on " + BASE);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.matches(".*\\.(png|jpg|jpeg|gif)$")) {
                send(exchange, "image/png", placeholderPng);
                return;
            }
            Map<String, String> params = params(exchange);
            JsonNode answer = answer(path.substring(path.lastIndexOf('/') + 1), params);
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            send(exchange, "application/json; charset=utf-8", mapper.writeValueAsBytes(answer));
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        }
    }

    private JsonNode answer(String name, Map<String, String> p) {
        switch (name) {
            case "getGoodsClass":
                return ok(filter("kinds", "pid", p.get("pid")));
            case "getTopType":
                return ok(filter(filter("kinds", "pid", "0"), "class_or_url", "1"));
            case "getIndexAdv":
                return ok(filter("banners", "type", isEmpty(p.get("type")) ? "1" : p.get("type")));
            case "getIndexLog":
                return ok(data.get("logos"));
            case "veryBig":
                return ok(data.get("big"));
            case "getGoodsTag":
                return ok(tags(p.get("pid")));
            case "getGoodsList":
                return ok(goodsList(p.get("pid"), p.get("keyword")));
            case "getGoods":
                return goods(p.get("method"), params(p.get("params")));
            case "login":
                return login(p.get("username"), p.get("password"));
            case "getmembermassage":
                return userInfo(p.get("uid"), p.get("token"));
            case "registerPhoneCaptcha":
            case "changeCodeCaptcha":
                return issueCode(p.get("mobile"));
            case "registerEmailCaptcha":
                return issueCode(p.get("email"));
            case "phoneRegister":
                return register("mobile", p);
            case "emailRegister":
                return register("email", p);
            default:
                return null;
        }
    }

    // ---- shop ----

    private ArrayNode filter(String list, String field, String value) {
        return filter((ArrayNode) data.get(list), field, value);
    }

    private ArrayNode filter(ArrayNode list, String field, String value) {
        ArrayNode result = mapper.createArrayNode();
        for (JsonNode node : list) {
            if (node.path(field).asText().equals(value)) {
                result.add(node);
            }
        }
        return result;
    }

    private ArrayNode tags(String pid) {
        ArrayNode result = mapper.createArrayNode();
        for (JsonNode tag : filter("tags", "pid", pid)) {
            ObjectNode node = ((ObjectNode) tag).deepCopy();
            ArrayNode goodsList = node.putArray("goods_list");
            for (JsonNode id : tag.get("goods")) {
                JsonNode goods = goods(id.asText());
                goodsList.addObject().put("img", goods.get("img").asText()).put("action_url", actionUrl(goods));
            }
            node.remove("goods");
            result.add(node);
        }
        return result;
    }

    /** Goods ids and pages of the category pid ("0": all) that match the keyword. */
    private ArrayNode goodsList(String pid, String keyword) {
        ArrayNode result = mapper.createArrayNode();
        for (JsonNode goods : data.get("goods")) {
            String cid = goods.get("cid").asText();
            boolean inKind = "0".equals(pid) || cid.equals(pid) || kind(cid).path("pid").asText().equals(pid);
            if (inKind && matches(goods, keyword)) {
                result.addObject().put("goods_id", goods.get("open_iid").asText()).put("action_url", actionUrl(goods));
            }
        }
        return result;
    }

    private JsonNode goods(String method, Map<String, String> params) {
        if ("atb.items.coupon.get".equals(method)) {
            return search(params);
        } else if ("tae.items.list".equals(method)) {
            return items(params.get("num_iids"), params.get("page_no"));
        }
        return error(1, "未知方法: " + method);
    }

    /** atb.items.coupon.get: goods matching keyword, sorted by sort, one page of page_no and page_size. */
    private JsonNode search(Map<String, String> params) {
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode goods : data.get("goods")) {
            if (matches(goods, params.get("keyword"))) {
                found.add(goods);
            }
        }
        String sort = params.get("sort");
        if (!isEmpty(sort) && !"default".equals(sort)) {
            String key = sort.substring(0, sort.lastIndexOf('_'));
            Map<String, String> fields = new HashMap<>();
            fields.put("volume", "volume");
            fields.put("credit", "seller_credit_score");
            fields.put("price", "price");
            fields.put("commissionNum", "commission_num");
            fields.put("delistTime", "delist_time");
            final String field = fields.get(key);
            if (field == null) {
                return error(1, "未知排序: " + sort);
            }
            Comparator<JsonNode> order = "delist_time".equals(field)
                    ? Comparator.comparing(n -> n.get(field).asText())
                    : Comparator.comparingDouble(n -> n.get(field).asDouble());
            found.sort(sort.endsWith("_desc") ? order.reversed() : order);
        }
        int pageNo = isEmpty(params.get("page_no")) ? 1 : Integer.parseInt(params.get("page_no"));
        int pageSize = isEmpty(params.get("page_size")) ? DEFAULT_PAGE_SIZE : Integer.parseInt(params.get("page_size"));
        ObjectNode answer = ok(null);
        ObjectNode result = answer.putObject("data");
        result.put("total_results", found.size());
        ArrayNode items = result.putObject("items").putArray("aitaobao_item");
        for (int i = (pageNo - 1) * pageSize; i < Math.min(found.size(), pageNo * pageSize); i++) {
            JsonNode goods = found.get(i);
            ObjectNode item = items.addObject();
            for (String field : new String[]{"open_iid", "title", "nick", "price", "coupon_price", "volume", "seller_credit_score"}) {
                item.put(field, goods.get(field).asText());
            }
            item.put("pic_url", BASE + goods.get("img").asText());
        }
        return answer;
    }

    /** tae.items.list: one id answers one object, several a list of one page (page_no) of them. */
    private JsonNode items(String ids, String pageNo) {
        String[] split = isEmpty(ids) ? new String[0] : ids.split(",");
        int page = split.length == 1 || isEmpty(pageNo) ? 1 : Integer.parseInt(pageNo);
        ArrayNode list = mapper.createArrayNode();
        for (int i = (page - 1) * DEFAULT_PAGE_SIZE; i < Math.min(split.length, page * DEFAULT_PAGE_SIZE); i++) {
            String id = split[i];
            JsonNode goods = goods(id);
            if (goods != null) {
                list.addObject().put("open_id", id).put("title", goods.get("title").asText())
                        .put("pic_url", BASE + goods.get("img").asText()).put("price", goods.get("price").asText())
                        .put("action_url", actionUrl(goods));
            }
        }
        ObjectNode answer = ok(null);
        ObjectNode items = answer.putObject("data").putObject("items");
        if (split.length == 1 && list.size() == 1) {
            items.set("x_item", list.get(0));
        } else {
            items.set("x_item", list);
        }
        return answer;
    }

    /** Empty keyword: all; else the title holds the keyword, or the keyword holds the goods' kind. */
    private boolean matches(JsonNode goods, String keyword) {
        return isEmpty(keyword) || goods.get("title").asText().contains(keyword)
                || keyword.contains(kind(goods.get("cid").asText()).path("name").asText("\u0000"));
    }

    private JsonNode kind(String keyId) {
        for (JsonNode kind : data.get("kinds")) {
            if (kind.get("key_id").asText().equals(keyId)) {
                return kind;
            }
        }
        return mapper.createObjectNode();
    }

    private JsonNode goods(String openIid) {
        for (JsonNode goods : data.get("goods")) {
            if (goods.get("open_iid").asText().equals(openIid)) {
                return goods;
            }
        }
        return null;
    }

    private String actionUrl(JsonNode goods) {
        return BASE + "/index.php/app/yyapp/index.html?id=" + goods.get("open_iid").asText();
    }

    // ---- users ----

    private synchronized JsonNode login(String username, String password) {
        for (ObjectNode user : users) {
            boolean named = username != null && (username.equals(user.path("username").asText())
                    || username.equals(user.path("mobile").asText()) || username.equals(user.path("email").asText()));
            if (named && user.path("password").asText().equals(password)) {
                user.put("token", UUID.randomUUID().toString());
                return ok(publicUser(user).put("token", user.get("token").asText()));
            }
        }
        return error(1, "用户名或密码错误");
    }

    private synchronized JsonNode userInfo(String uid, String token) {
        for (ObjectNode user : users) {
            if (user.get("key_id").asText().equals(uid) && user.has("token") && user.get("token").asText().equals(token)) {
                return ok(publicUser(user));
            }
        }
        return error(5, "登录已失效,请重新登录");
    }

    private JsonNode issueCode(String to) {
        if (isEmpty(to)) {
            return error(1, "请填写手机号或邮箱");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(to, code);
        System.out.println("[yyshop] code for " + to + ": " + code);
        return ok(null).put("msg", "验证码已发送");
    }

    private synchronized JsonNode register(String field, Map<String, String> p) {
        String to = p.get(field);
        if (isEmpty(to) || isEmpty(p.get("password"))) {
            return error(1, "请填写完整信息");
        }
        if (!p.getOrDefault("captcha", "").equals(codes.get(to))) {
            return error(1, "验证码错误");
        }
        for (ObjectNode user : users) {
            if (to.equals(user.path(field).asText())) {
                return error(1, "该账号已注册");
            }
        }
        codes.remove(to);
        ObjectNode user = mapper.createObjectNode();
        user.put("key_id", users.size() + 1).put("username", to).put(field, to).put("password", p.get("password"));
        users.add(user);
        return ok(publicUser(user)).put("msg", "注册成功");
    }

    private ObjectNode publicUser(ObjectNode user) {
        ObjectNode result = user.deepCopy();
        result.remove("password");
        result.remove("token");
        return result;
    }

    // ---- protocol ----

    private ObjectNode ok(JsonNode data) {
        ObjectNode answer = mapper.createObjectNode().put("code", 0).put("msg", "");
        if (data != null) {
            answer.set("data", data);
        }
        return answer;
    }

    private ObjectNode error(int code, String msg) {
        return mapper.createObjectNode().put("code", code).put("msg", msg);
    }

    /** The JSON-array params of the goods endpoint, as one map. */
    private Map<String, String> params(String json) {
        Map<String, String> result = new HashMap<>();
        try {
            for (JsonNode object : mapper.readTree(json == null ? "[]" : json)) {
                object.fields().forEachRemaining(e -> result.put(e.getKey(), e.getValue().asText()));
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return result;
    }

    /** Query and form-body parameters of a request. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : new String[]{exchange.getRequestURI().getRawQuery(), body}) {
            if (isEmpty(part)) {
                continue;
            }
            for (String pair : part.split("&")) {
                int index = pair.indexOf('=');
                if (index > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, index), "UTF-8"), URLDecoder.decode(pair.substring(index + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
