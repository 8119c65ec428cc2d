// Stand-in for the Wi-Fi spherical camera (a device; not rebuilt): an in-memory Open Spherical Camera API 2.1 HTTP server on 127.0.0.1.
package io.selnolor.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class CameraServer {
  private static final String BOUNDARY = "---osclivepreview---";
  private static final int[] PICTURE_COLOURS = {0x3366CC, 0xCC6633, 0x33AA55, 0xAA3388};
  private static final int[] PREVIEW_COLOURS = {0x2266AA, 0xAA6622};

  private final HttpServer server;
  private final ExecutorService executor = Executors.newCachedThreadPool();
  private final Gson gson = new Gson();
  private volatile boolean stopped;

  // Guarded by this
  private final JsonObject options = new JsonObject();
  private final Map<String, Capture> captures = new HashMap<>();
  /** File name on the camera to its colour. */
  private final Map<String, Integer> files = new LinkedHashMap<>();
  private String sessionId;
  private int sessionCount;
  private int commandCount;
  private int pictureCount;

  /** A camera.takePicture in progress or done; done on the second status request. */
  private static final class Capture {
    final int colour;
    int statusCalls;
    String fileName;

    Capture(int colour) {
      this.colour = colour;
    }
  }

  private CameraServer(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.setExecutor(executor);
    server.createContext("/osc/info", method("GET", this::info));
    server.createContext("/osc/state", method("POST", this::state));
    server.createContext("/osc/commands/execute", method("POST", this::execute));
    server.createContext("/osc/commands/status", method("POST", this::status));
    server.createContext("/files/", method("GET", this::file));
    server.start();
  }

  /** Starts the camera on the given port, 0 for a free one. */
  public static CameraServer start(int port) {
    try {
      return new CameraServer(port);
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
    stopped = true;
    server.stop(0);
    // Interrupts live preview streams still writing
    executor.shutdownNow();
  }

  /** The options set so far with camera.setOptions. */
  public synchronized JsonObject options() {
    return options.deepCopy();
  }

  /** The last session started, or null. */
  public synchronized String sessionId() {
    return sessionId;
  }

  /** The URLs of the files on the camera. */
  public synchronized Set<String> files() {
    Set<String> urls = new LinkedHashSet<>();
    for (String name : files.keySet()) {
      urls.add(fileUrl(name));
    }
    return urls;
  }

  public static void main(String[] args) {
    CameraServer camera = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
    System.out.println("Camera stand-in at " + camera.url());
  }

  private interface Handler {
    void handle(HttpExchange exchange) throws IOException;
  }

  private static HttpHandler method(String method, Handler handler) {
    return exchange -> {
      try {
        if (method.equals(exchange.getRequestMethod())) {
          handler.handle(exchange);
        } else {
          exchange.sendResponseHeaders(405, -1);
        }
      } finally {
        exchange.close();
      }
    };
  }

  private void info(HttpExchange exchange) throws IOException {
    JsonObject info = new JsonObject();
    info.addProperty("manufacturer", "Stand-in");
    info.addProperty("model", "OSC camera stand-in");
    info.addProperty("serialNumber", "SC-0001");
    sendJson(exchange, 200, info);
  }

  private void state(HttpExchange exchange) throws IOException {
    JsonObject body = new JsonObject();
    JsonObject state = new JsonObject();
    // The battery level is always 0.8 here, where a camera reports its real charge.
    state.addProperty("batteryLevel", 0.8);
    synchronized (this) {
      state.addProperty("sessionId", sessionId);
    }
    body.add("state", state);
    sendJson(exchange, 200, body);
  }

  private void execute(HttpExchange exchange) throws IOException {
    JsonObject command = readJson(exchange);
    String name = command.has("name") ? command.get("name").getAsString() : null;
    JsonObject parameters = command.has("parameters")
        ? command.getAsJsonObject("parameters") : new JsonObject();
    JsonObject answer = new JsonObject();
    answer.addProperty("name", name);
    if ("camera.startSession".equals(name)) {
      JsonObject results = new JsonObject();
      synchronized (this) {
        sessionId = String.format("SID_%04d", ++sessionCount);
        results.addProperty("sessionId", sessionId);
      }
      // A timeout asked for in the parameters is ignored, and the session never expires here,
      // unlike a camera's session, which ends after its timeout.
      results.addProperty("timeout", 180);
      answer.addProperty("state", "done");
      answer.add("results", results);
    } else if ("camera.setOptions".equals(name)) {
      if (!parameters.has("options")) {
        sendError(exchange, answer, "missingParameter", "parameters.options is missing");
        return;
      }
      synchronized (this) {
        // Options are stored as sent with no check of names or values, where a camera answers an
        // error for options it does not support.
        for (Map.Entry<String, JsonElement> option : parameters.getAsJsonObject("options").entrySet()) {
          options.add(option.getKey(), option.getValue());
        }
      }
      answer.addProperty("state", "done");
    } else if ("camera.getLivePreview".equals(name)) {
      livePreview(exchange);
      return;
    } else if ("camera.takePicture".equals(name)) {
      String id;
      synchronized (this) {
        id = String.valueOf(++commandCount);
        // Instead of a photo, each capture gets the next of four colours in turn, so the fifth
        // picture has the first picture's colour again.
        captures.put(id, new Capture(PICTURE_COLOURS[pictureCount++ % PICTURE_COLOURS.length]));
      }
      answer.addProperty("state", "inProgress");
      answer.addProperty("id", id);
      JsonObject progress = new JsonObject();
      progress.addProperty("completion", 0.0);
      answer.add("progress", progress);
    } else if ("camera.delete".equals(name)) {
      if (!parameters.has("fileUrls")) {
        sendError(exchange, answer, "missingParameter", "parameters.fileUrls is missing");
        return;
      }
      synchronized (this) {
        for (JsonElement fileUrl : parameters.getAsJsonArray("fileUrls")) {
          files.remove(fileName(fileUrl.getAsString()));
        }
      }
      answer.addProperty("state", "done");
    } else {
      sendError(exchange, answer, "unknownCommand", "Unknown command " + name);
      return;
    }
    sendJson(exchange, 200, answer);
  }

  private void status(HttpExchange exchange) throws IOException {
    JsonObject request = readJson(exchange);
    String id = request.has("id") ? request.get("id").getAsString() : null;
    JsonObject answer = new JsonObject();
    answer.addProperty("name", "camera.takePicture");
    String fileName = null;
    synchronized (this) {
      Capture capture = captures.get(id);
      if (capture != null) {
        // The picture is stored on the second status request
        capture.statusCalls++;
        if (capture.fileName == null && capture.statusCalls >= 2) {
          capture.fileName = UUID.randomUUID() + ".jpg";
          files.put(capture.fileName, capture.colour);
        }
        fileName = capture.fileName;
      } else {
        id = null;
      }
    }
    if (id == null) {
      sendError(exchange, answer, "invalidParameterValue", "Unknown command id");
      return;
    }
    if (fileName == null) {
      answer.addProperty("state", "inProgress");
      answer.addProperty("id", id);
      JsonObject progress = new JsonObject();
      progress.addProperty("completion", 0.5);
      answer.add("progress", progress);
    } else {
      answer.addProperty("state", "done");
      JsonObject results = new JsonObject();
      results.addProperty("fileUrl", fileUrl(fileName));
      answer.add("results", results);
    }
    sendJson(exchange, 200, answer);
  }

  private void file(HttpExchange exchange) throws IOException {
    Integer colour;
    synchronized (this) {
      colour = files.get(fileName(exchange.getRequestURI().getPath()));
    }
    if (colour == null) {
      exchange.sendResponseHeaders(404, -1);
      return;
    }
    boolean thumb = "type=thumb".equals(exchange.getRequestURI().getQuery());
    // A file is one plain colour, 128 by 64 as a thumbnail or 512 by 256 otherwise, not the photo
    // a camera stores.
    byte[] jpeg = thumb ? jpeg(128, 64, colour) : jpeg(512, 256, colour);
    exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
    exchange.sendResponseHeaders(200, jpeg.length);
    exchange.getResponseBody().write(jpeg);
  }

  /** Streams frames until the client goes away or the camera stops. */
  private void livePreview(HttpExchange exchange) throws IOException {
    byte[][] frames = new byte[PREVIEW_COLOURS.length][];
    for (int i = 0; i < frames.length; i++) {
      frames[i] = jpeg(64, 32, PREVIEW_COLOURS[i]);
    }
    exchange.getResponseHeaders().set("Content-Type",
        "multipart/x-mixed-replace; boundary=\"" + BOUNDARY + "\"");
    exchange.sendResponseHeaders(200, 0);
    OutputStream out = exchange.getResponseBody();
    try {
      // The stream alternates two fixed plain frames every 100 ms, not pictures from the lens.
      for (int i = 0; !stopped; i++) {
        byte[] frame = frames[i % frames.length];
        out.write(("--" + BOUNDARY + "\r\nContent-Type: image/jpeg\r\nContent-Length: " + frame.length
            + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(frame);
        out.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        Thread.sleep(100);
      }
    } catch (IOException | InterruptedException e) {
      // The client closed the stream, or the camera is stopping
    }
  }

  private JsonObject readJson(HttpExchange exchange) throws IOException {
    try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
      JsonObject json = gson.fromJson(reader, JsonObject.class);
      return json != null ? json : new JsonObject();
    }
  }

  private void sendError(HttpExchange exchange, JsonObject answer, String code, String message)
      throws IOException {
    answer.addProperty("state", "error");
    JsonObject error = new JsonObject();
    error.addProperty("code", code);
    error.addProperty("message", message);
    answer.add("error", error);
    sendJson(exchange, 400, answer);
  }

  private static void sendJson(HttpExchange exchange, int status, JsonObject body) throws IOException {
    byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    exchange.getResponseBody().write(bytes);
  }

  private String fileUrl(String fileName) {
    return url() + "/files/" + fileName;
  }

  private static String fileName(String urlOrPath) {
    return urlOrPath.substring(urlOrPath.lastIndexOf('/') + 1);
  }

  private static byte[] jpeg(int width, int height, int colour) {
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    int[] pixels = new int[width * height];
    Arrays.fill(pixels, colour);
    image.setRGB(0, 0, width, height, pixels, 0, width);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      ImageIO.write(image, "jpg", out);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return out.toByteArray();
  }
}
