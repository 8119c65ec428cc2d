// Stand-in for the Selnolor REST service and its image store: estates, scenes and JPEGs in memory over HTTP.
package io.selnolor.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class SelnolorServer {
  // The app formats and parses exactly this pattern.
  private static final DateTimeFormatter DATE =
      DateTimeFormatter.ofPattern("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
  private static final Gson GSON = new Gson();

  private final HttpServer server;
  private final ExecutorService executor = Executors.newCachedThreadPool();
  // All three are guarded by this.
  private final Map<String, JsonObject> estates = new LinkedHashMap<>();
  private final Map<String, JsonObject> scenes = new LinkedHashMap<>();
  private final Map<String, byte[]> images = new HashMap<>();

  private SelnolorServer(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", this::handle);
    server.setExecutor(executor);
    server.start();
  }

  public static SelnolorServer start(int port) {
    try {
      return new SelnolorServer(port);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public int port() {
    return server.getAddress().getPort();
  }

  public String url() {
    return "http://127.0.0.1:" + port();
  }

  public void stop() {
    server.stop(0);
    executor.shutdownNow();
  }

  public static void main(String[] args) {
    SelnolorServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    System.out.println(server.url());
  }

  // Server-side access for tests.

  public synchronized String addEstate(String sub, String name, String uploadStatus) {
    JsonObject estate = new JsonObject();
    estate.addProperty("estateName", name);
    estate.addProperty("uploadStatus", uploadStatus);
    estate.addProperty("creationTime", now());
    return createEstate(estate, Accounts.bySub(sub)).get("estateID").getAsString();
  }

  public synchronized String addScene(String estateID, String name, byte[] jpeg) {
    JsonObject scene = new JsonObject();
    scene.addProperty("sceneName", name);
    scene.addProperty("panoramaType", "Spherical");
    scene.addProperty("creationTime", now());
    scene = createScene(estates.get(estateID), scene);
    images.put(scene.get("imageOriginalURL").getAsString(), jpeg);
    return scene.get("sceneID").getAsString();
  }

  public synchronized void dropEstate(String estateID) {
    estates.remove(estateID);
    scenes.values().removeIf(scene -> scene.get("estateID").getAsString().equals(estateID));
    images.keySet().removeIf(path -> path.contains("/" + estateID + "/"));
  }

  public synchronized JsonObject estate(String estateID) {
    JsonObject estate = estates.get(estateID);
    return estate == null ? null : estate.deepCopy();
  }

  public synchronized List<JsonObject> scenes(String estateID) {
    List<JsonObject> list = new ArrayList<>();
    for (JsonObject scene : scenes.values()) {
      if (scene.get("estateID").getAsString().equals(estateID)) {
        list.add(scene.deepCopy());
      }
    }
    return list;
  }

  /** The stored JPEG at a scene's imageOriginalURL, or null. */
  public synchronized byte[] image(String path) {
    return images.get(path);
  }

  // HTTP.

  private static final class Reply {
    final int code;
    final String type;
    final byte[] body;

    Reply(int code, String type, byte[] body) {
      this.code = code;
      this.type = type;
      this.body = body;
    }
  }

  private static Reply status(int code) {
    return new Reply(code, null, null);
  }

  private static Reply json(JsonElement json) {
    return new Reply(200, "application/json; charset=utf-8",
        json.toString().getBytes(StandardCharsets.UTF_8));
  }

  private void handle(HttpExchange exchange) throws IOException {
    Reply reply;
    try {
      byte[] body = exchange.getRequestBody().readAllBytes();
      Accounts.Account caller = null;
      String token = exchange.getRequestHeaders().getFirst("Authorization");
      String sub = token == null ? null : Accounts.subOf(token);
      if (sub != null) {
        caller = Accounts.bySub(sub);
      }
      if (caller == null) {
        reply = status(401);
      } else {
        synchronized (this) {
          reply = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
              query(exchange.getRequestURI().getRawQuery()), body, caller);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      reply = status(500);
    }
    if (reply.body == null) {
      exchange.sendResponseHeaders(reply.code, -1);
    } else {
      exchange.getResponseHeaders().set("Content-Type", reply.type);
      exchange.sendResponseHeaders(reply.code, reply.body.length);
      exchange.getResponseBody().write(reply.body);
    }
    exchange.close();
  }

  private Reply route(String method, String path, Map<String, String> query, byte[] body,
      Accounts.Account caller) throws IOException {
    String[] parts = path.split("/");
    String text = new String(body, StandardCharsets.UTF_8);
    if (method.equals("GET") && parts.length == 3 && parts[1].equals("Users")) {
      Accounts.Account account = Accounts.bySub(parts[2]);
      if (account == null) {
        return status(404);
      }
      JsonObject user = new JsonObject();
      user.addProperty("userID", account.sub);
      user.addProperty("email", account.email);
      user.addProperty("agencyID", account.agencyID);
      user.addProperty("firstName", account.firstName);
      user.addProperty("lastName", account.lastName);
      return json(user);
    }
    if (path.equals("/Estates") && method.equals("GET")) {
      JsonArray list = new JsonArray();
      for (JsonObject estate : estates.values()) {
        if (matches(estate, "ownerID", query.get("ownerID"))
            && matches(estate, "agencyID", query.get("agencyID"))) {
          list.add(estate);
        }
      }
      return json(list);
    }
    if (path.equals("/Estates") && method.equals("POST")) {
      JsonArray created = new JsonArray();
      for (JsonElement estate : GSON.fromJson(text, JsonArray.class)) {
        created.add(createEstate(estate.getAsJsonObject(), caller));
      }
      return json(created);
    }
    if (method.equals("PUT") && parts.length == 3 && parts[1].equals("Estates")) {
      JsonObject estate = estates.get(parts[2]);
      if (estate == null) {
        return status(404);
      }
      JsonObject update = GSON.fromJson(text, JsonObject.class);
      copy(update, estate, "estateName", "coordinate", "uploadStatus");
      estate.addProperty("lastEditTime", now());
      return json(estate);
    }
    if (path.equals("/Scenes") && (method.equals("GET") || method.equals("POST"))) {
      JsonObject estate = estates.get(query.get("estateID"));
      if (estate == null) {
        return status(404);
      }
      JsonArray list = new JsonArray();
      if (method.equals("GET")) {
        for (JsonObject scene : scenes.values()) {
          if (matches(scene, "estateID", query.get("estateID"))) {
            list.add(scene);
          }
        }
      } else {
        for (JsonElement scene : GSON.fromJson(text, JsonArray.class)) {
          list.add(createScene(estate, scene.getAsJsonObject()));
        }
      }
      return json(list);
    }
    // Image store: /S3/{agencyID}/{userID}/{estateID}/{sceneID}-original.jpg (or -xs.jpg).
    if (parts.length == 6 && parts[1].equals("S3")) {
      if (method.equals("PUT") && path.endsWith("-original.jpg")) {
        images.put(path, body);
        return status(200);
      }
      if (method.equals("GET") && path.endsWith("-original.jpg") && images.containsKey(path)) {
        return new Reply(200, "image/jpeg", images.get(path));
      }
      String original = path.replaceFirst("-xs\\.jpg$", "-original.jpg");
      if (method.equals("GET") && path.endsWith("-xs.jpg") && images.containsKey(original)) {
        return new Reply(200, "image/jpeg", scaleDown(images.get(original)));
      }
    }
    return status(404);
  }

  private JsonObject createEstate(JsonObject request, Accounts.Account owner) {
    JsonObject estate = new JsonObject();
    String id = UUID.randomUUID().toString();
    estate.addProperty("estateID", id);
    copy(request, estate, "estateName", "coordinate", "uploadStatus", "creationTime");
    estate.addProperty("ownerID", owner.sub);
    estate.addProperty("agencyID", owner.agencyID);
    estate.addProperty("lastEditTime", now());
    estates.put(id, estate);
    return estate;
  }

  private JsonObject createScene(JsonObject estate, JsonObject request) {
    JsonObject scene = new JsonObject();
    String id = UUID.randomUUID().toString();
    String estateID = estate.get("estateID").getAsString();
    String ownerID = estate.get("ownerID").getAsString();
    String agencyID = estate.get("agencyID").getAsString();
    scene.addProperty("sceneID", id);
    scene.addProperty("estateID", estateID);
    scene.addProperty("ownerID", ownerID);
    scene.addProperty("agencyID", agencyID);
    copy(request, scene, "sceneName", "panoramaType", "creationTime");
    String prefix = "/S3/" + agencyID + "/" + ownerID + "/" + estateID + "/" + id;
    scene.addProperty("imageOriginalURL", prefix + "-original.jpg");
    scene.addProperty("imageXSURL", prefix + "-xs.jpg");
    scenes.put(id, scene);
    return scene;
  }

  /** Copies those of the keys that the source has. */
  private static void copy(JsonObject from, JsonObject to, String... keys) {
    for (String key : keys) {
      if (from.has(key)) {
        to.add(key, from.get(key));
      }
    }
  }

  /** A null filter matches everything. */
  private static boolean matches(JsonObject object, String key, String value) {
    return value == null || (object.has(key) && object.get(key).getAsString().equals(value));
  }

  private static String now() {
    return DATE.format(ZonedDateTime.now(ZoneOffset.UTC));
  }

  private static byte[] scaleDown(byte[] jpeg) throws IOException {
    BufferedImage image = ImageIO.read(new ByteArrayInputStream(jpeg));
    int width = Math.max(1, image.getWidth() / 8);
    int height = Math.max(1, image.getHeight() / 8);
    BufferedImage small = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    Graphics2D graphics = small.createGraphics();
    graphics.drawImage(image, 0, 0, width, height, null);
    graphics.dispose();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(small, "jpg", out);
    return out.toByteArray();
  }

  private static Map<String, String> query(String raw) throws IOException {
    Map<String, String> query = new HashMap<>();
    if (raw != null) {
      for (String pair : raw.split("&")) {
        int equals = pair.indexOf('=');
        if (equals > 0) {
          query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
              URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
        }
      }
    }
    return query;
  }
}
