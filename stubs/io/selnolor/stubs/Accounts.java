// Stand-in data: the accounts that the sign-in stand-in (com.amazonaws.mobileconnectors.*) and the
// REST stand-in (SelnolorServer) share, read from stubs/accounts.json, and the tokens they hand out.
package io.selnolor.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

public final class Accounts {
  public static final class Account {
    public String email;
    public String password;
    public String sub;
    public String agencyID;
    public String firstName;
    public String lastName;
    /** CONFIRMED, RESET_REQUIRED or FORCE_CHANGE_PASSWORD. */
    public String state;
  }

  private static List<Account> all;

  private Accounts() {
  }

  private static synchronized List<Account> all() {
    if (all == null) {
      try (Reader reader = new InputStreamReader(
          Accounts.class.getResourceAsStream("/accounts.json"), StandardCharsets.UTF_8)) {
        all = new Gson().fromJson(reader, new TypeToken<List<Account>>() { }.getType());
      } catch (Exception e) {
        throw new IllegalStateException("accounts.json is not readable", e);
      }
    }
    return all;
  }

  public static synchronized Account byEmail(String email) {
    for (Account account : all()) {
      if (account.email.equalsIgnoreCase(email)) {
        return account;
      }
    }
    return null;
  }

  public static synchronized Account bySub(String sub) {
    for (Account account : all()) {
      if (account.sub.equals(sub)) {
        return account;
      }
    }
    return null;
  }

  /** An unsigned JWT ("header.claims.") carrying the user id, the token's use and its expiry. */
  public static String token(String sub, String use, long expiresAtMillis) {
    JsonObject claims = new JsonObject();
    claims.addProperty("sub", sub);
    claims.addProperty("token_use", use);
    claims.addProperty("exp", expiresAtMillis / 1000);
    Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
    return encoder.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
        + encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
  }

  private static JsonObject claims(String token) {
    if (token == null || token.split("\\.").length < 2) {
      return null;
    }
    try {
      byte[] json = Base64.getUrlDecoder().decode(token.split("\\.")[1]);
      return new Gson().fromJson(new String(json, StandardCharsets.UTF_8), JsonObject.class);
    } catch (RuntimeException e) {
      return null;
    }
  }

  /** The user id a token carries, or null when it is no token of ours. */
  public static String subOf(String token) {
    JsonObject claims = claims(token);
    return claims == null ? null : claims.get("sub").getAsString();
  }

  /** The expiry in milliseconds since the epoch, or 0 when it is no token of ours. */
  public static long expiryOf(String token) {
    JsonObject claims = claims(token);
    return claims == null ? 0 : claims.get("exp").getAsLong() * 1000;
  }
}
