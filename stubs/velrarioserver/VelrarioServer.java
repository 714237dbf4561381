// Stand-in for the Velrario web API server (the real one can't be had here). It serves, on this machine
// (127.0.0.1:80, reached as http://api.shipments.example/ through the JVM hosts file), every call the app
// makes, working from its own in-memory state: loaded fresh from data.json at each start, then changed by
// what the app sends (quotations, questions, answers, vehicles, preferences, profile, push registrations).
//
// Not served (made only by code nothing reaches): POST Messages/Question (V1 NEW_QUESTION),
// POST QA/Answer (V1 NEW_ANSWER), POST quotation/edit (QUOTATION_EDIT).
// carrier/MatchingShipmentRequests (LAST_REQUEST_CMR) is served, as the open requests matching the
// carrier's preferred categories.
//
// Conventions chosen here (the real server's values are unknown; the app's resources must match them):
//   request status S_201 open, S_203 sold; quotation status QS_101 open, QS_102 accepted, QS_103 rejected;
//   currentCarrierQuotationStatus "Migliore" / "Eguagliato" / "Superato" / "Rifiutato";
//   OrderType 1/2 price asc/desc, 3/4 route km (quotations: departure date) asc/desc, 5/6 creation date asc/desc;
//   carrier/quotations Type 1 = this carrier's quotations not accepted, Type 3 = accepted (sold), others = [].
// Errors the app parses are sent as {"Message": "a; b"} (one space after the colon: the app's three parsers cut
// the text at fixed offsets from the first ':'); a wrong login is a 400 with a plain-text body.
package velrarioserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class VelrarioServer {
    public static final String BASE = "http://api.shipments.example/";
    static final String OPEN = "S_201", Q_OPEN = "QS_101", Q_ACCEPTED = "QS_102", Q_REJECTED = "QS_103";
    static final int TOKEN_SECONDS = 1209599;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final SecureRandom RND = new SecureRandom();
    static final String[] PHOTO_SIZES = {"smallThumbnailPhoto", "thumbnailPhoto", "principalPhoto", "largePhoto", "previewPhoto"};

    private final HttpServer http;
    private final ExecutorService pool;
    private final JsonObject db;
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, JsonObject> pushRegs = new LinkedHashMap<>();
    private final byte[] png;

    record Token(int carrierId, Instant expires) {}
    record Resp(int status, String type, byte[] body) {}
    /** Thrown by a handler to answer at once with the given response (401, 400, 404...). */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final Resp resp;
        Fail(Resp r) { super(null, null, false, false); resp = r; }
    }

    // ------------------------------------------------------------------ start / stop

    /** Starts the server on 127.0.0.1:80, with state loaded fresh from the data file. */
    public static VelrarioServer start() {
        try {
            return new VelrarioServer(80);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        VelrarioServer s = start();
        System.out.println("Velrario stand-in server listening on 127.0.0.1:80 (" + dataPath().toAbsolutePath() + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }

    /** Push registrations currently stored: Azure-like registration id -> GCM handle (for tests). */
    public synchronized Map<String, String> pushRegistrations() {
        Map<String, String> m = new LinkedHashMap<>();
        pushRegs.forEach((id, r) -> m.put(id, str(r, "handle")));
        return m;
    }

    /** Adds a copy of a request under a new id and title, without its quotations and messages (for tests that need more
     *  requests than the data file holds, e.g. a second page of the search). */
    public synchronized void copyRequest(int id, int newId, String title) {
        JsonObject r = find("requests", id).deepCopy();
        r.addProperty("id", newId);
        r.addProperty("title", title);
        col("requests").add(r);
    }

    static Path dataPath() {
        return Path.of(System.getProperty("velrario.data", "stubs/velrarioserver/data.json"));
    }

    private VelrarioServer(int port) throws IOException {
        db = resolveDates(JsonParser.parseString(Files.readString(dataPath(), StandardCharsets.UTF_8))).getAsJsonObject();
        for (JsonObject q : all("quotations")) // quotations keep a snapshot of their vehicle
            if (g(q, "vehicle") == null) {
                JsonObject v = find("vehicles", intOf(q, "vehicleId"));
                q.add("vehicle", obj("categoryId", intOf(v, "categoryId"), "equipmentId", intOf(v, "equipmentId"),
                        "manufacturer", str(v, "manufacturer"), "model", str(v, "model")));
            }
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, 0xE0E0E0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        png = out.toByteArray();
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "velrario-server"); t.setDaemon(true); return t; });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    // ------------------------------------------------------------------ HTTP plumbing

    /** One incoming call: method, path segments (original case) and lower-case path, body, token. */
    final class Call {
        final String method, p, body, auth;
        final String[] seg;
        boolean wrongMethod;

        Call(HttpExchange ex, byte[] raw) {
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            seg = path.isEmpty() ? new String[0] : path.split("/+");
            p = String.join("/", seg).toLowerCase(Locale.ROOT);
            body = decode(raw);
            auth = ex.getRequestHeaders().getFirst("Authorization");
        }

        /** True if the path matches the pattern ('*' = any one segment) and the method is right. */
        boolean at(String m, String pattern) {
            String[] ps = pattern.split("/");
            if (ps.length != seg.length) return false;
            for (int i = 0; i < ps.length; i++)
                if (!ps[i].equals("*") && !ps[i].equalsIgnoreCase(seg[i])) return false;
            if (m.equals(method)) return true;
            wrongMethod = true;
            return false;
        }

        JsonObject json() {
            if (!p.startsWith("account/") && !p.startsWith("search/")) carrier(); // 401 before any complaint about the body
            try {
                JsonElement e = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (RuntimeException ignored) { }
            throw new Fail(msg(400, "Il corpo della richiesta non è un JSON valido"));
        }

        Map<String, String> form() {
            Map<String, String> m = new HashMap<>();
            for (String kv : body.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
                m.put(URLDecoder.decode(k, StandardCharsets.UTF_8).toLowerCase(Locale.ROOT), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
            return m;
        }

        /** The carrier the Bearer token belongs to, or null. */
        JsonObject carrierOrNull() {
            if (auth == null || !auth.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
            Token t = tokens.get(auth.substring(7).trim());
            if (t == null || t.expires().isBefore(Instant.now())) return null;
            return find("carriers", t.carrierId());
        }

        JsonObject carrier() {
            JsonObject c = carrierOrNull();
            if (c == null) throw new Fail(new Resp(401, "application/json; charset=utf-8",
                    "{\"Message\": \"Authorization has been denied for this request.\"}".getBytes(StandardCharsets.UTF_8)));
            return c;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp r;
        try {
            byte[] raw = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath().toLowerCase(Locale.ROOT);
            if (path.startsWith("/photos/")) r = new Resp(200, "image/png", png);
            else {
                Call c = new Call(ex, raw);
                synchronized (this) {
                    try {
                        r = route(c);
                        if (r == null) r = c.wrongMethod ? msg(405, "Metodo non consentito") : msg(404, "Risorsa non trovata: " + c.p);
                    } catch (Fail f) {
                        r = f.resp;
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = msg(500, "Errore interno: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", r.type());
        ex.sendResponseHeaders(r.status(), r.body().length == 0 ? -1 : r.body().length);
        if (r.body().length > 0) ex.getResponseBody().write(r.body());
        ex.close();
    }

    static String decode(byte[] raw) {
        try { // the app sends some bodies in ISO-8859-1 (StringEntity without charset) while saying utf-8
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(raw)).toString();
        } catch (CharacterCodingException e) {
            return new String(raw, StandardCharsets.ISO_8859_1);
        }
    }

    static Resp json(JsonElement e) { return new Resp(200, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8)); }
    static Resp text(int status, String s) { return new Resp(status, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
    static Resp msg(int status, String m) {
        return new Resp(status, "application/json; charset=utf-8", ("{\"Message\": " + GSON.toJson(m) + "}").getBytes(StandardCharsets.UTF_8));
    }
    static Resp ok() { return json(obj("Message", "OK")); }
    static void check(List<String> errors) { if (!errors.isEmpty()) throw new Fail(msg(400, String.join("; ", errors))); }

    // ------------------------------------------------------------------ routes

    private Resp route(Call c) {
        String[] s = c.seg;
        // account
        if (c.at("POST", "account/token")) return token(c.form());
        if (c.at("GET", "account/validemail/*")) return text(200, carrierBy("email", s[2]) == null ? "true" : "false");
        if (c.at("GET", "account/validusername/*")) return text(200, carrierBy("username", s[2]) == null ? "true" : "false");
        if (c.at("POST", "account/register") || c.at("POST", "account/registercarrier")) return register(c.json());
        // reference lists
        if (c.at("GET", "common/continents")) return json(col("continents"));
        if (c.at("GET", "common/countries/*")) return json(countries(s[2]));
        if (c.at("GET", "common/regions/*")) return json(regions(s[2]));
        if (c.at("GET", "common/freightmacrocategories")) return json(col("freightMacroCategories"));
        if (c.at("GET", "common/datetypes")) return json(col("dateTypes"));
        if (c.at("GET", "common/addresstypes")) return json(col("addressTypes"));
        if (c.at("GET", "common/vehiclecategories")) return json(col("vehicleCategories"));
        if (c.at("GET", "common/vehicleequipments")) return json(col("vehicleEquipments"));
        if (c.at("GET", "common/carrierfeatures")) return json(col("carrierFeatures"));
        // shipment requests
        if (c.at("POST", "search/shipmentrequests")) return search(c.json(), c.carrierOrNull());
        if (c.at("GET", "request/detail/*")) return json(requestDetail(need(find("requests", toInt(s[2])), "Richiesta di trasporto non trovata")));
        if (c.at("POST", "carrier/receivedshipmentrequests")) return received(c.json(), c.carrier());
        if (c.at("POST", "carrier/matchingshipmentrequests")) return matching(c.carrier());
        // quotations
        if (c.at("POST", "quotation/new")) return newQuotation(c.json(), c.carrier());
        if (c.at("POST", "carrier/quotations")) return carrierQuotations(c.json(), c.carrier());
        if (c.at("GET", "quotation/detail/*")) return json(quotationJson(need(find("quotations", toInt(s[2])), "Preventivo non trovato")));
        // messages
        if (c.at("POST", "message/entities")) return entities(c.json(), c.carrier());
        if (c.at("GET", "message/entitymessages/*/*")) return entityMessages(toInt(s[2]), toInt(s[3]), c.carrier());
        if (c.at("POST", "message/newquestion")) return newQuestion(c.json(), c.carrier());
        if (c.at("POST", "message/answer")) return answer(c.json(), c.carrier());
        if (c.at("GET", "message/newmessagescount")) return json(obj("data", unread(c.carrier())));
        // carrier
        if (c.at("GET", "carrier/detail")) return json(carrierDetail(c.carrier()));
        if (c.at("POST", "carrier/edit")) return editCarrier(c.json(), c.carrier());
        if (c.at("GET", "carrier/preferences")) return json(preferences(c.carrier()));
        if (c.at("POST", "carrier/editpreferences")) return editPreferences(c.json(), c.carrier());
        if (c.at("POST", "carrier/position")) return position(c.json(), c.carrier());
        // vehicles
        if (c.at("GET", "vehicle/list")) return json(vehicles(c.carrier()));
        if (c.at("POST", "vehicle/new")) return newVehicle(c.json(), c.carrier());
        if (c.at("GET", "vehicle/delete/*")) return deleteVehicle(toInt(s[2]), c.carrier());
        // push
        if (c.at("GET", "registerhub/newregistrationid/*")) return newRegistrationId(s[2], c.carrier());
        if (c.at("POST", "registerhub/createorupdateregistration")) return createOrUpdateRegistration(c.json(), c.carrier());
        if (c.at("POST", "registerhub/deleteregistration/*")) return deleteRegistration(s[2], c.carrier());
        return null;
    }

    // ------------------------------------------------------------------ account

    private Resp token(Map<String, String> f) {
        if (!"password".equals(f.get("grant_type"))) return text(400, "unsupported_grant_type: the grant type must be 'password'");
        JsonObject c = carrierBy("username", f.getOrDefault("username", ""));
        String pw = c == null ? null : str(c, "password");
        if (pw == null || !pw.equals(f.get("password")))
            return text(400, "Login error: invalid_grant, the user name or password is incorrect.");
        String tok = randomToken();
        Instant now = Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS), exp = now.plusSeconds(TOKEN_SECONDS);
        tokens.put(tok, new Token(intOf(c, "id"), exp));
        DateTimeFormatter rfc = DateTimeFormatter.RFC_1123_DATE_TIME;
        return json(obj("access_token", tok, "token_type", "bearer", "expires_in", TOKEN_SECONDS, "refresh_token", randomToken(),
                "as:client_id", f.getOrDefault("client_id", "mobileApp"), "user_name", str(c, "username"), "user_role", "Carrier",
                ".issued", rfc.format(now.atZone(ZoneOffset.UTC)), ".expires", rfc.format(exp.atZone(ZoneOffset.UTC))));
    }

    /** Body: velrario.utils.ParametriRegistrazioneCarrier as Gson writes it. */
    private Resp register(JsonObject b) {
        List<String> err = new ArrayList<>();
        String user = str(b, "username"), email = str(b, "email"), pw = str(b, "password"), name = str(b, "companyName");
        if (blank(user)) err.add("Lo username è obbligatorio");
        else if (carrierBy("username", user) != null) err.add("Lo username " + user + " è già in uso");
        if (blank(email)) err.add("L'indirizzo e-mail è obbligatorio");
        else if (carrierBy("email", email) != null) err.add("L'indirizzo e-mail " + email + " è già registrato");
        if (pw == null || pw.length() < 6) err.add("La password deve contenere almeno 6 caratteri");
        else if (str(b, "confirmPassword") != null && !pw.equals(str(b, "confirmPassword"))) err.add("Le password non coincidono");
        if (blank(name)) err.add("La ragione sociale è obbligatoria");
        check(err);
        JsonObject c = obj("id", nextId("carriers"), "username", user, "password", pw, "email", email, "name", name,
                "phone", str(b, "homePhone"), "mobilePhone", str(b, "mobilePhone"), "yearStartingActivity", str(b, "annoAttivita"),
                "fiscalCode", str(b, "codiceFiscale"), "thirdPartRoadTransportRegisterCode", str(b, "thirdPartRoadTransportRegisterCode"),
                "vatNumber", str(b, "vatNumber"), "description", str(b, "descrizione"), "webSite", str(b, "webSite"),
                "emailNotification", bool(b, "notifiche"), "rating", 0,
                "address", parseAddress(str(b, "fullAddress"), dbl(b, "gpsLatitude"), dbl(b, "gpsLongitude"), "AT_102"),
                "services", codes(b, "vettoriale", "CF_101", "satellitare", "CF_102"),
                "paymentMethods", codes(b, "contanti", "CF_201", "assegno", "CF_202", "bonifico", "CF_203", "cartaCredito", "CF_204", "paypal", "CF_205"),
                // CF_302/CF_303 as LoginActivity.SaveProfile reads them (the profile editor reads them the other way round)
                "paymentTerms", codes(b, "pagamentoAnticipato", "CF_301", "pagamentoMisto", "CF_302", "pagamentoConsegna", "CF_303"),
                "photo", null,
                "preferences", obj("freightMacroCategoryIds", known("freightMacroCategories", ints(g(b, "freightMacroCategoryIds"))),
                        "continentIds", known("continents", ints(g(b, "continentId"))), "countryIds", known("countries", ints(g(b, "countryId"))),
                        "regionIds", known("regions", ints(g(b, "regionId")))),
                "position", null);
        col("carriers").add(c);
        return json(obj("id", intOf(c, "id"), "username", user));
    }

    private static JsonArray codes(JsonObject b, String... flagCode) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < flagCode.length; i += 2) if (bool(b, flagCode[i])) a.add(flagCode[i + 1]);
        return a;
    }

    // ------------------------------------------------------------------ reference lists

    private JsonArray countries(String continentCode) {
        JsonArray a = new JsonArray();
        for (JsonObject k : all("countries"))
            if (str(k, "continentCode").equalsIgnoreCase(continentCode)) a.add(countryJson(k));
        return a;
    }

    private JsonObject countryJson(JsonObject k) {
        JsonObject cont = ref("continents", "code", str(k, "continentCode"));
        return obj("id", intOf(k, "id"), "name", str(k, "name"), "acronym", str(k, "acronym"), "continent", copy(cont));
    }

    private JsonArray regions(String acronym) {
        JsonArray a = new JsonArray();
        for (JsonObject r : all("regions")) {
            JsonObject k = find("countries", intOf(r, "countryId"));
            if (str(k, "acronym").equalsIgnoreCase(acronym)) a.add(regionJson(r));
        }
        return a;
    }

    private JsonObject regionJson(JsonObject r) {
        JsonObject k = find("countries", intOf(r, "countryId")), area = find("regionAreas", intOf(r, "regionAreaId"));
        return obj("countryId", intOf(k, "id"), "countryName", str(k, "name"), "countryAcronym", str(k, "acronym"),
                "regionAreaId", intOf(area, "id"), "regionAreaName", str(area, "name"), "regionAreaCode", str(area, "code"),
                "id", intOf(r, "id"), "code", str(r, "code"), "name", str(r, "name"));
    }

    // ------------------------------------------------------------------ shipment requests

    private Resp search(JsonObject b, JsonObject tokenCarrier) {
        JsonObject me = carrierBy("username", Objects.requireNonNullElse(str(b, "CarrierUsername"), ""));
        if (me == null) me = tokenCarrier;
        List<Integer> cats = ints(g(b, "FreightMacroCategoryIds"));
        cats.removeIf(i -> i == 0);
        Double maxKm = positive(dbl(b, "MaximumKm")), maxKg = positive(dbl(b, "MaximumKg"));
        double[] ref = point(o(b, "ReferenceAddress")), from = point(o(b, "ReferenceLoadingAddress")), to = point(o(b, "ReferenceDeliveryAddress"));
        double range = Objects.requireNonNullElse(positive(dbl(b, "RangeKm")), 20.0), tol = Objects.requireNonNullElse(positive(dbl(b, "ToleranceKm")), 20.0);
        String type = Objects.requireNonNullElse(str(b, "SearchType"), "1");
        boolean reverse = "true".equalsIgnoreCase(str(b, "ReverseRoute")) || "1".equals(str(b, "ReverseRoute"));
        LocalDate dStart = ymd(str(b, "LoadingDateStart")), dEnd = ymd(str(b, "LoadingDateEnd"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : all("requests")) {
            if (!OPEN.equals(str(r, "statusCode")) || intOf(r, "receiverCarrierId") != null) continue;
            if (!cats.isEmpty() && !cats.contains(intOf(r, "freightMacroCategoryId"))) continue;
            if (maxKm != null && dbl(r, "routeKm") != null && dbl(r, "routeKm") > maxKm) continue;
            if (maxKg != null && dbl(r, "totalWeight") != null && dbl(r, "totalWeight") > maxKg) continue;
            double[] l = point(o(o(r, "loading"), "address")), d = point(o(o(r, "delivery"), "address"));
            if (from != null || to != null) {
                boolean straight = near(from, l, tol) && near(to, d, tol), back = reverse && near(from, d, tol) && near(to, l, tol);
                if (!straight && !back) continue;
            } else if (ref != null) {
                boolean ok = switch (type) {
                    case "2" -> near(ref, d, range);
                    case "3" -> near(ref, l, range) || near(ref, d, range);
                    default -> near(ref, l, range);
                };
                if (!ok) continue;
            }
            if ((dStart != null || dEnd != null) && !overlaps(o(r, "loading"), dStart, dEnd)) continue;
            found.add(r);
        }
        Integer meId = me == null ? null : intOf(me, "id");
        return json(page(sortRequests(found, str(b, "OrderType")), b, r -> requestCard(r, meId, true)));
    }

    private Resp received(JsonObject b, JsonObject me) {
        List<JsonObject> l = all("requests").stream()
                .filter(r -> Objects.equals(intOf(r, "receiverCarrierId"), intOf(me, "id"))).collect(Collectors.toList());
        // SHIPMENT_REQUESTS_DIRECT puts its own host before each photo path: relative paths here
        return json(page(sortRequests(l, str(b, "OrderType")), b, r -> requestCard(r, intOf(me, "id"), false)));
    }

    private Resp matching(JsonObject me) {
        List<Integer> cats = ints(g(o(me, "preferences"), "freightMacroCategoryIds"));
        List<JsonObject> l = all("requests").stream().filter(r -> OPEN.equals(str(r, "statusCode")) && intOf(r, "receiverCarrierId") == null
                && (cats.isEmpty() || cats.contains(intOf(r, "freightMacroCategoryId")))).collect(Collectors.toList());
        JsonArray a = new JsonArray();
        sortRequests(l, "6").forEach(r -> a.add(requestCard(r, intOf(me, "id"), false)));
        return json(a);
    }

    private List<JsonObject> sortRequests(List<JsonObject> l, String orderType) {
        int t = Objects.requireNonNullElse(toInt(orderType), 6);
        Comparator<JsonObject> c = switch ((t + 1) / 2) {
            case 1 -> Comparator.comparing(r -> {
                Double p = minPrice(r) != null ? minPrice(r) : dbl(r, "referencePrice");
                return p == null ? Double.MAX_VALUE : p;
            });
            case 2 -> Comparator.comparing(r -> Objects.requireNonNullElse(dbl(r, "routeKm"), 0.0));
            default -> Comparator.comparing(r -> str(r, "creationDate"));
        };
        l = new ArrayList<>(l);
        l.sort(t % 2 == 0 ? c.reversed() : c);
        return l;
    }

    private static JsonArray page(List<JsonObject> l, JsonObject b, Function<JsonObject, JsonElement> f) {
        int page = Math.max(1, Objects.requireNonNullElse(intOf(b, "PageNumber"), 1));
        int per = Objects.requireNonNullElse(intOf(b, "RecordsPerPage"), 10);
        if (per <= 0) per = Integer.MAX_VALUE;
        JsonArray a = new JsonArray();
        for (long i = (long) (page - 1) * per; i < l.size() && i < (long) page * per; i++) a.add(f.apply(l.get((int) i)));
        return a;
    }

    private List<JsonObject> quotesOf(JsonObject r) {
        return all("quotations").stream().filter(q -> Objects.equals(intOf(q, "shipmentRequestId"), intOf(r, "id"))).collect(Collectors.toList());
    }

    private JsonObject best(List<JsonObject> qs) {
        return qs.stream().filter(q -> !Q_REJECTED.equals(str(q, "statusCode")))
                .min(Comparator.comparing((JsonObject q) -> dbl(q, "price")).thenComparing(q -> str(q, "creationDate"))).orElse(null);
    }

    private Double minPrice(JsonObject r) {
        JsonObject b = best(quotesOf(r));
        return b == null ? null : dbl(b, "price");
    }

    /** A request as the search, the direct list and the detail show it. */
    private JsonObject requestCard(JsonObject r, Integer me, boolean absolutePhotos) {
        List<JsonObject> qs = quotesOf(r);
        JsonObject min = best(qs), mine = null;
        String status = null;
        if (me != null) {
            List<JsonObject> own = qs.stream().filter(q -> me.equals(intOf(q, "carrierId"))).collect(Collectors.toList());
            List<JsonObject> others = qs.stream().filter(q -> !me.equals(intOf(q, "carrierId"))).collect(Collectors.toList());
            mine = best(own);
            if (mine == null && !own.isEmpty()) { mine = own.get(own.size() - 1); status = "Rifiutato"; }
            else if (mine != null) {
                JsonObject o = best(others);
                int cmp = o == null ? -1 : Double.compare(dbl(mine, "price"), dbl(o, "price"));
                status = cmp < 0 ? "Migliore" : cmp == 0 ? "Eguagliato" : "Superato";
            }
        }
        JsonObject owner = find("users", intOf(r, "userOwnerId")), receiver = find("carriers", intOf(r, "receiverCarrierId"));
        JsonObject fmc = find("freightMacroCategories", intOf(r, "freightMacroCategoryId"));
        JsonArray photos = new JsonArray();
        for (JsonObject ph : list(g(r, "photos"))) photos.add(photoSet(ph, absolutePhotos));
        return obj("numberOfItems", g(r, "items").getAsJsonArray().size(), "numberOfQuotations", qs.size(),
                "minimumQuotationPrice", min == null ? null : g(min, "price"), "newQuotationsFromLastAccess", 0,
                "minimumQuotationCarrierId", min == null ? null : intOf(min, "carrierId"),
                "currentCarrierMinimumPrice", mine == null ? null : g(mine, "price"), "currentCarrierQuotationStatus", status,
                "currentCarrierMinimumQuotationId", mine == null ? null : intOf(mine, "id"),
                "id", intOf(r, "id"), "receiverCarrierId", intOf(r, "receiverCarrierId"), "receiverCarrierUsername", str(receiver, "username"),
                "userOwnerId", intOf(owner, "id"), "userOwnerUsername", str(owner, "username"),
                "freightMacroCategoryId", intOf(fmc, "id"), "freightMacroCategoryName", str(fmc, "name"), "freightMacroCategoryCode", str(fmc, "code"),
                "title", str(r, "title"), "note", str(r, "note"), "statusId", intOf(r, "statusId"), "statusCode", str(r, "statusCode"),
                "routeKm", g(r, "routeKm"), "totalWeight", g(r, "totalWeight"), "totalVolume", g(r, "totalVolume"),
                "referencePrice", g(r, "referencePrice"), "recommendedPrice", g(r, "recommendedPrice"),
                "creationDate", str(r, "creationDate"), "creationElapsed", elapsed(str(r, "creationDate")), "canLeaveFeedback", bool(r, "canLeaveFeedback"),
                "loadingLocationAndDate", place(o(r, "loading")), "deliveryLocationAndDate", place(o(r, "delivery")),
                "itemsType", intOf(r, "itemsType"), "items", g(r, "items").deepCopy(), "photos", photos);
    }

    private JsonObject requestDetail(JsonObject r) {
        JsonObject d = requestCard(r, null, true);
        d.add("userCreator", userCreator(intOf(r, "userOwnerId")));
        JsonArray msgs = new JsonArray(), quotes = new JsonArray();
        for (JsonObject m : all("messages"))
            if (Objects.equals(intOf(m, "shipmentRequestId"), intOf(r, "id")) && intOf(m, "quotationId") == null)
                msgs.add(obj("question", questionJson(m), "answer", firstAnswer(m)));
        for (JsonObject q : quotesOf(r)) {
            JsonObject c = find("carriers", intOf(q, "carrierId"));
            quotes.add(obj("id", intOf(q, "id"), "creationDate", str(q, "creationDate"), "price", g(q, "price"), "note", str(q, "note"),
                    "statusCode", str(q, "statusCode"), "canBeBooked", canBeBooked(q), "canLeaveFeedback", false,
                    "departureDate", dateInfo(o(q, "departure")), "arrivalDate", dateInfo(o(q, "arrival")),
                    "carrier", obj("id", intOf(c, "id"), "name", str(c, "name"), "username", str(c, "username"), "email", str(c, "email"),
                            "homePhone", str(c, "phone"), "address", str(o(c, "address"), "fullAddress"), "rating", intOf(c, "rating"))));
        }
        d.add("messages", msgs);
        d.add("quotations", quotes);
        return d;
    }

    private JsonObject place(JsonObject p) {
        return obj("addressInfo", addressJson(o(p, "address")), "dateInfo", dateInfo(p));
    }

    private JsonObject addressJson(JsonObject a) {
        JsonObject t = ref("addressTypes", "code", str(a, "addressTypeCode"));
        return obj("addressTypeId", intOf(t, "id"), "addressTypeValue", str(t, "name"), "fullAddress", str(a, "fullAddress"),
                "streetName", str(a, "streetName"), "streetNumber", str(a, "streetNumber"), "zipCode", str(a, "zipCode"),
                "city", str(a, "city"), "province", str(a, "province"), "region", str(a, "region"), "country", str(a, "country"),
                "gpsLatitude", g(a, "gpsLatitude"), "gpsLongitude", g(a, "gpsLongitude"));
    }

    private JsonObject dateInfo(JsonObject d) {
        JsonObject t = ref("dateTypes", "code", str(d, "dateTypeCode"));
        return obj("dateTypeId", intOf(t, "id"), "dateTypeCode", str(t, "code"), "dateTypeValue", str(t, "name"),
                "date", str(d, "date"), "secondaryDate", str(d, "secondaryDate"), "isFlexible", false);
    }

    private static JsonObject photoSet(JsonObject ph, boolean absolute) {
        JsonObject set = new JsonObject();
        for (int k = 0; k < PHOTO_SIZES.length; k++)
            set.add(PHOTO_SIZES[k], obj("id", intOf(ph, "id") * 10 + k, "filePath",
                    (absolute ? BASE : "") + "photos/" + str(ph, "name") + "_" + PHOTO_SIZES[k] + ".png", "contentType", "image/png"));
        return set;
    }

    private JsonObject userCreator(Integer id) {
        JsonObject u = find("users", id);
        return obj("id", intOf(u, "id"), "username", str(u, "username"), "name", str(u, "name"), "email", str(u, "email"),
                "homePhone", str(u, "homePhone"), "mobilePhone", str(u, "mobilePhone"));
    }

    // ------------------------------------------------------------------ quotations

    private Resp newQuotation(JsonObject b, JsonObject me) {
        JsonObject r = find("requests", intOf(b, "shipmentRequestId"));
        if (r == null) return msg(400, "La richiesta di trasporto indicata non esiste");
        List<String> err = new ArrayList<>();
        if (!OPEN.equals(str(r, "statusCode"))) err.add("La richiesta di trasporto non accetta più preventivi");
        if (intOf(r, "receiverCarrierId") != null && !intOf(r, "receiverCarrierId").equals(intOf(me, "id")))
            err.add("La richiesta di trasporto è riservata a un altro trasportatore");
        Double price = dbl(b, "price");
        if (price == null || price <= 0) err.add("Il prezzo indicato non è valido");
        else if (dbl(r, "recommendedPrice") != null && price > dbl(r, "recommendedPrice"))
            err.add("Il prezzo supera il prezzo massimo consentito di " + dbl(r, "recommendedPrice") + " €");
        JsonObject dep = dateIn(o(b, "departureDate"), "ritiro", err), arr = dateIn(o(b, "arrivalDate"), "consegna", err);
        if (dep != null && arr != null) {
            String last = Objects.requireNonNullElse(str(arr, "secondaryDate"), str(arr, "date"));
            if (last.compareTo(str(dep, "date")) < 0) err.add("La data di consegna precede la data di ritiro");
        }
        JsonObject v = o(b, "vehicle");
        Integer cat = intOf(v, "categoryId"), eq = intOf(v, "equipmentId");
        if (find("vehicleCategories", cat) == null) err.add("La categoria del mezzo non è valida");
        if (find("vehicleEquipments", eq) == null) err.add("L'allestimento del mezzo non è valido");
        check(err);
        JsonObject own = all("vehicles").stream().filter(x -> Objects.equals(intOf(x, "carrierId"), intOf(me, "id"))
                && Objects.equals(intOf(x, "categoryId"), cat) && Objects.equals(intOf(x, "equipmentId"), eq)
                && Objects.equals(str(x, "manufacturer"), str(v, "manufacturer")) && Objects.equals(str(x, "model"), str(v, "model")))
                .findFirst().orElse(null);
        JsonObject q = obj("id", nextId("quotations"), "shipmentRequestId", intOf(r, "id"), "carrierId", intOf(me, "id"),
                "vehicleId", own == null ? null : intOf(own, "id"),
                "vehicle", obj("categoryId", cat, "equipmentId", eq, "manufacturer", str(v, "manufacturer"), "model", str(v, "model")),
                "price", price, "note", str(b, "note"), "statusCode", Q_OPEN, "creationDate", now(), "departure", dep, "arrival", arr);
        col("quotations").add(q);
        return json(quotationJson(q));
    }

    /** departureDate / arrivalDate as NEW_QUOTATION sends them: dateTypeId, dateTypeCode, date, SecondaryDate. */
    private JsonObject dateIn(JsonObject d, String what, List<String> err) {
        JsonObject t = ref("dateTypes", "code", str(d, "dateTypeCode"));
        if (t == null) t = find("dateTypes", intOf(d, "dateTypeId"));
        if (t == null) { err.add("Il tipo di data di " + what + " non è valido"); return null; }
        String date = inDate(str(d, "date")), second = inDate(str(d, "secondaryDate"));
        if (date == null) { err.add("La data di " + what + " non è valida"); return null; }
        if ("DT_102".equals(str(t, "code")) && second == null) { err.add("Manca la seconda data dell'intervallo di " + what); return null; }
        return obj("dateTypeCode", str(t, "code"), "date", date, "secondaryDate", "DT_102".equals(str(t, "code")) ? second : null);
    }

    private Resp carrierQuotations(JsonObject b, JsonObject me) {
        String type = Objects.requireNonNullElse(str(b, "Type"), "1");
        List<JsonObject> l = all("quotations").stream().filter(q -> Objects.equals(intOf(q, "carrierId"), intOf(me, "id")))
                .filter(q -> type.equals("3") ? Q_ACCEPTED.equals(str(q, "statusCode")) : type.equals("1") && !Q_ACCEPTED.equals(str(q, "statusCode")))
                .collect(Collectors.toList());
        int t = Objects.requireNonNullElse(intOf(b, "OrderType"), 6);
        Comparator<JsonObject> c = switch ((t + 1) / 2) {
            case 1 -> Comparator.comparing(q -> dbl(q, "price"));
            case 2 -> Comparator.comparing(q -> str(o(q, "departure"), "date"));
            default -> Comparator.comparing(q -> str(q, "creationDate"));
        };
        l.sort(t % 2 == 0 ? c.reversed() : c);
        return json(page(l, b, this::quotationJson));
    }

    private boolean canBeBooked(JsonObject q) {
        return Q_OPEN.equals(str(q, "statusCode")) && OPEN.equals(str(find("requests", intOf(q, "shipmentRequestId")), "statusCode"));
    }

    /** A quotation as carrier/quotations (each element) and quotation/detail give it. */
    private JsonObject quotationJson(JsonObject q) {
        JsonObject c = find("carriers", intOf(q, "carrierId")), r = find("requests", intOf(q, "shipmentRequestId")), v = o(q, "vehicle");
        JsonObject cat = find("vehicleCategories", intOf(v, "categoryId")), eq = find("vehicleEquipments", intOf(v, "equipmentId"));
        JsonObject fmc = find("freightMacroCategories", intOf(r, "freightMacroCategoryId"));
        JsonArray msgs = new JsonArray();
        for (JsonObject m : all("messages"))
            if (Objects.equals(intOf(m, "quotationId"), intOf(q, "id"))) msgs.add(obj("question", questionJson(m), "answer", firstAnswer(m)));
        Double min = minPrice(r);
        return obj("id", intOf(q, "id"), "creationDate", str(q, "creationDate"), "price", g(q, "price"), "note", str(q, "note"),
                "statusCode", str(q, "statusCode"), "canBeBooked", canBeBooked(q), "canLeaveFeedback", false,
                "departureDate", dateInfo(o(q, "departure")), "arrivalDate", dateInfo(o(q, "arrival")),
                "carrier", obj("id", intOf(c, "id"), "name", str(c, "name"), "username", str(c, "username"),
                        "address", str(o(c, "address"), "fullAddress"), "rating", intOf(c, "rating"), "mobilePhone", str(c, "mobilePhone"),
                        "homePhone", str(c, "phone"), "email", str(c, "email")),
                "vehicle", obj("id", intOf(q, "vehicleId"), "categoryId", intOf(cat, "id"), "categoryName", str(cat, "name"),
                        "equipmentId", intOf(eq, "id"), "equipmentName", str(eq, "name"), "manufacturer", str(v, "manufacturer"), "model", str(v, "model")),
                "shipmentRequest", obj("id", intOf(r, "id"), "title", str(r, "title"), "note", str(r, "note"), "statusCode", str(r, "statusCode"),
                        "routeKm", g(r, "routeKm"), "totalWeight", g(r, "totalWeight"), "totalVolume", g(r, "totalVolume"),
                        "referencePrice", g(r, "referencePrice"), "recommendedPrice", g(r, "recommendedPrice"), "minimumQuotationPrice", min,
                        "userOwnerId", intOf(r, "userOwnerId"), "freightMacroCategoryId", intOf(fmc, "id"), "freightMacroCategoryName", str(fmc, "name"),
                        "freightMacroCategoryCode", str(fmc, "code"), "userCreator", userCreator(intOf(r, "userOwnerId")),
                        "loadingLocationAndDate", place(o(r, "loading")), "deliveryLocationAndDate", place(o(r, "delivery"))),
                "messages", msgs);
    }

    // ------------------------------------------------------------------ messages
    // entity type 1 = a shipment request (the carrier asks, the shipper answers);
    // entity type 2 = a quotation (the shipper asks, the carrier answers).

    private JsonObject profileInfo(Integer id) {
        JsonObject c = find("carriers", id);
        if (c != null) return obj("id", id, "name", str(c, "name"), "username", str(c, "username"), "photoProfile", photoProfile(c));
        JsonObject u = find("users", id);
        return obj("id", id, "name", str(u, "name"), "username", str(u, "username"), "photoProfile", null);
    }

    private JsonObject questionJson(JsonObject m) {
        return obj("id", intOf(m, "id"), "date", str(m, "date"), "text", str(m, "text"),
                "statusCode", list(g(m, "answers")).isEmpty() ? "MS_101" : "MS_102", "subject", str(m, "subject"),
                "shipmentRequestId", intOf(m, "shipmentRequestId"), "quotationId", intOf(m, "quotationId"),
                "fromProfileInfo", profileInfo(intOf(m, "fromProfileId")), "toProfileInfo", profileInfo(intOf(m, "toProfileId")));
    }

    private JsonElement firstAnswer(JsonObject m) {
        List<JsonObject> as = list(g(m, "answers"));
        if (as.isEmpty()) return JsonNull.INSTANCE;
        JsonObject a = as.get(0);
        return obj("questionId", intOf(m, "id"), "date", str(a, "date"), "text", str(a, "text"), "statusCode", "MS_102",
                "fromProfileId", intOf(a, "fromProfileId"));
    }

    /** The carrier's conversations: entity type/id -> its messages. */
    private Map<String, List<JsonObject>> conversations(JsonObject me) {
        Integer id = intOf(me, "id");
        Map<String, List<JsonObject>> m = new LinkedHashMap<>();
        for (JsonObject msg : all("messages")) {
            Integer qid = intOf(msg, "quotationId");
            String key = null;
            if (qid != null && Objects.equals(intOf(find("quotations", qid), "carrierId"), id)) key = "2/" + qid;
            else if (qid == null && (id.equals(intOf(msg, "fromProfileId")) || id.equals(intOf(msg, "toProfileId"))))
                key = "1/" + intOf(msg, "shipmentRequestId");
            if (key != null) m.computeIfAbsent(key, k -> new ArrayList<>()).add(msg);
        }
        return m;
    }

    private static boolean unreadQuestion(JsonObject m, Integer me) { return me.equals(intOf(m, "toProfileId")) && !bool(m, "read"); }
    private static long unreadAnswers(JsonObject m, Integer me) {
        if (!me.equals(intOf(m, "fromProfileId"))) return 0;
        return list(g(m, "answers")).stream().filter(a -> !me.equals(intOf(a, "fromProfileId")) && !bool(a, "read")).count();
    }

    private int unread(JsonObject me) {
        Integer id = intOf(me, "id");
        long n = 0;
        for (List<JsonObject> l : conversations(me).values())
            for (JsonObject m : l) n += (unreadQuestion(m, id) ? 1 : 0) + unreadAnswers(m, id);
        return (int) n;
    }

    private static String lastDate(List<JsonObject> msgs) {
        String last = "";
        for (JsonObject m : msgs) {
            if (str(m, "date").compareTo(last) > 0) last = str(m, "date");
            for (JsonObject a : list(g(m, "answers"))) if (str(a, "date").compareTo(last) > 0) last = str(a, "date");
        }
        return last;
    }

    private Resp entities(JsonObject b, JsonObject me) {
        Integer id = intOf(me, "id");
        List<JsonObject> l = new ArrayList<>();
        conversations(me).forEach((key, msgs) -> {
            int type = Integer.parseInt(key.substring(0, 1)), eid = Integer.parseInt(key.substring(2));
            JsonObject r = find("requests", type == 1 ? eid : intOf(find("quotations", eid), "shipmentRequestId"));
            l.add(obj("entityType", type, "entityId", eid, "freightMacroCategoryCode", str(find("freightMacroCategories", intOf(r, "freightMacroCategoryId")), "code"),
                    "shipmentRequestTitle", str(r, "title"), "lastMessageDate", lastDate(msgs),
                    "newQuestionsCount", msgs.stream().filter(m -> unreadQuestion(m, id)).count(),
                    "newAnswersCount", msgs.stream().mapToLong(m -> unreadAnswers(m, id)).sum()));
        });
        l.sort(Comparator.comparing((JsonObject e) -> str(e, "lastMessageDate")).reversed());
        return json(obj("entities", page(l, b, e -> e)));
    }

    private Resp entityMessages(Integer type, Integer eid, JsonObject me) {
        Integer id = intOf(me, "id");
        JsonObject r, q = null;
        if (Objects.equals(type, 1)) r = find("requests", eid);
        else if (Objects.equals(type, 2)) {
            q = find("quotations", eid);
            if (q != null && !id.equals(intOf(q, "carrierId"))) q = null;
            r = q == null ? null : find("requests", intOf(q, "shipmentRequestId"));
        } else r = null;
        if (r == null) return msg(404, "Conversazione non trovata");
        List<JsonObject> msgs = conversations(me).getOrDefault(type + "/" + eid, List.of());
        JsonArray a = new JsonArray();
        for (JsonObject m : msgs) {
            JsonArray answers = new JsonArray();
            for (JsonObject x : list(g(m, "answers")))
                answers.add(obj("id", intOf(x, "id"), "questionId", intOf(m, "id"), "date", str(x, "date"), "text", str(x, "text"),
                        "fromProfileId", intOf(x, "fromProfileId")));
            a.add(obj("question", questionJson(m), "answers", answers));
        }
        String created = q == null ? str(r, "creationDate") : str(q, "creationDate");
        JsonObject out = obj("entityType", type, "entityId", eid, "shipmentRequestId", intOf(r, "id"), "entityCreationDate", created,
                "shipmentRequestTitle", str(r, "title"), "lastMessageDate", msgs.isEmpty() ? created : lastDate(msgs), "messages", a);
        for (JsonObject m : msgs) { // read by this carrier now
            if (id.equals(intOf(m, "toProfileId"))) m.addProperty("read", true);
            if (id.equals(intOf(m, "fromProfileId")))
                for (JsonObject x : list(g(m, "answers"))) if (!id.equals(intOf(x, "fromProfileId"))) x.addProperty("read", true);
        }
        return json(out);
    }

    private Resp newQuestion(JsonObject b, JsonObject me) {
        JsonObject r = find("requests", intOf(b, "shipmentRequestId"));
        List<String> err = new ArrayList<>();
        if (r == null) err.add("La richiesta di trasporto indicata non esiste");
        if (blank(str(b, "text"))) err.add("Il testo della domanda è vuoto");
        Integer qid = intOf(b, "quotationId"); // the app never sends it
        if (qid != null && !Objects.equals(intOf(find("quotations", qid), "carrierId"), intOf(me, "id"))) err.add("Il preventivo indicato non esiste");
        check(err);
        JsonObject m = obj("id", nextMessageId(), "shipmentRequestId", intOf(r, "id"), "quotationId", qid,
                "fromProfileId", intOf(me, "id"), "toProfileId", intOf(r, "userOwnerId"), "subject", "Domanda sulla richiesta",
                "text", str(b, "text"), "date", now(), "read", false, "answers", new JsonArray());
        col("messages").add(m);
        return json(questionJson(m));
    }

    private Resp answer(JsonObject b, JsonObject me) {
        JsonObject m = find("messages", intOf(b, "questionId"));
        List<String> err = new ArrayList<>();
        if (m == null || !Objects.equals(intOf(m, "toProfileId"), intOf(me, "id"))) err.add("La domanda indicata non esiste");
        if (blank(str(b, "text"))) err.add("Il testo della risposta è vuoto");
        check(err);
        JsonObject a = obj("id", nextMessageId(), "fromProfileId", intOf(me, "id"), "text", str(b, "text"), "date", now(), "read", false);
        g(m, "answers").getAsJsonArray().add(a);
        m.addProperty("read", true);
        return json(obj("id", intOf(a, "id"), "questionId", intOf(m, "id"), "date", str(a, "date"), "text", str(a, "text"),
                "fromProfileId", intOf(me, "id")));
    }

    // ------------------------------------------------------------------ carrier

    private JsonObject photoProfile(JsonObject c) {
        String name = Objects.requireNonNullElse(str(c, "photo"), "profile_" + str(c, "username"));
        return obj("id", intOf(c, "id") * 10, "filePath", BASE + "photos/" + name + ".png", "fileName", name + ".png",
                "originalFileName", name + ".png", "photoBytes", null, "contentType", "image/png", "isLogoPhoto", true, "width", 64, "height", 48);
    }

    private JsonArray features(JsonObject c, String key) {
        JsonArray a = new JsonArray();
        for (JsonElement code : g(c, key).getAsJsonArray()) {
            JsonObject f = ref("carrierFeatures", "code", code.getAsString());
            a.add(obj("id", intOf(f, "id"), "code", str(f, "code"), "name", str(f, "name")));
        }
        return a;
    }

    private JsonObject carrierDetail(JsonObject c) {
        return obj("id", intOf(c, "id"), "username", str(c, "username"), "email", str(c, "email"), "name", str(c, "name"),
                "phone", str(c, "phone"), "mobilePhone", str(c, "mobilePhone"), "yearStartingActivity", str(c, "yearStartingActivity"),
                "fiscalCode", str(c, "fiscalCode"), "thirdPartRoadTransportRegisterCode", str(c, "thirdPartRoadTransportRegisterCode"),
                "vatNumber", str(c, "vatNumber"), "description", str(c, "description"), "webSite", str(c, "webSite"),
                "emailNotification", bool(c, "emailNotification"), "rating", intOf(c, "rating"), "address", addressJson(o(c, "address")),
                "paymentMethods", features(c, "paymentMethods"), "paymentTerms", features(c, "paymentTerms"), "services", features(c, "services"),
                "photoProfile", photoProfile(c), "position", g(c, "position") == null ? null : g(c, "position").deepCopy());
    }

    /** Body as CARRIER_POST_DETAIL sends it: the whole profile, empty fields and empty lists left out. */
    private Resp editCarrier(JsonObject b, JsonObject c) {
        List<String> err = new ArrayList<>();
        String email = str(b, "email");
        JsonObject other = email == null ? null : carrierBy("email", email);
        if (other != null && other != c) err.add("L'indirizzo e-mail " + email + " è già registrato");
        if (email != null && !email.contains("@")) err.add("L'indirizzo e-mail non è valido");
        List<String> codes = new ArrayList<>();
        for (String k : new String[]{"paymentMethods", "paymentTerms", "services"})
            for (JsonObject f : list(g(b, k))) {
                JsonObject known = str(f, "code") != null ? ref("carrierFeatures", "code", str(f, "code")) : find("carrierFeatures", intOf(f, "id"));
                if (known == null) err.add("Caratteristica non valida: " + Objects.requireNonNullElse(str(f, "code"), str(f, "id")));
                else codes.add(k + ":" + str(known, "code"));
            }
        check(err);
        for (String k : new String[]{"email", "name"}) if (str(b, k) != null) c.addProperty(k, str(b, k));
        for (String k : new String[]{"phone", "mobilePhone", "yearStartingActivity", "fiscalCode", "thirdPartRoadTransportRegisterCode",
                "vatNumber", "description", "webSite"}) c.add(k, el(str(b, k)));
        if (g(b, "emailNotification") != null) c.addProperty("emailNotification", bool(b, "emailNotification"));
        JsonObject a = o(b, "address");
        if (a != null) {
            JsonObject old = o(c, "address");
            String full = str(a, "fullAddress");
            if (full != null && !full.equals(str(old, "fullAddress")))
                c.add("address", parseAddress(full, dbl(a, "gpsLatitude"), dbl(a, "gpsLongitude"), str(old, "addressTypeCode")));
            else if (dbl(a, "gpsLatitude") != null) { old.addProperty("gpsLatitude", dbl(a, "gpsLatitude")); old.addProperty("gpsLongitude", dbl(a, "gpsLongitude")); }
        }
        for (String k : new String[]{"paymentMethods", "paymentTerms", "services"}) {
            JsonArray l = new JsonArray();
            codes.stream().filter(x -> x.startsWith(k + ":")).forEach(x -> l.add(x.substring(k.length() + 1)));
            c.add(k, l);
        }
        return json(carrierDetail(c));
    }

    private JsonObject preferences(JsonObject c) {
        JsonObject p = o(c, "preferences");
        JsonArray cats = new JsonArray(), conts = new JsonArray(), countries = new JsonArray(), regions = new JsonArray();
        for (Integer id : ints(g(p, "freightMacroCategoryIds"))) cats.add(copy(find("freightMacroCategories", id)));
        for (Integer id : ints(g(p, "continentIds"))) conts.add(copy(find("continents", id)));
        for (Integer id : ints(g(p, "countryIds"))) countries.add(countryJson(find("countries", id)));
        for (Integer id : ints(g(p, "regionIds"))) regions.add(regionJson(find("regions", id)));
        return obj("freightMacroCategories", cats, "geographicPreference", obj("continents", conts, "countries", countries, "regions", regions));
    }

    /** Body: {OwnerCarrierId, FreightMacroCategoryIds:[], GeographicPreference:{ContinentIds, CountryIds, RegionIds}}. */
    private Resp editPreferences(JsonObject b, JsonObject c) {
        JsonObject geo = o(b, "GeographicPreference");
        c.add("preferences", obj("freightMacroCategoryIds", known("freightMacroCategories", ints(g(b, "FreightMacroCategoryIds"))),
                "continentIds", known("continents", ints(g(geo, "ContinentIds"))), "countryIds", known("countries", ints(g(geo, "CountryIds"))),
                "regionIds", known("regions", ints(g(geo, "RegionIds")))));
        return json(preferences(c));
    }

    private Resp position(JsonObject b, JsonObject c) {
        JsonObject p = o(b, "position");
        if (p == null) return msg(400, "Manca la posizione");
        c.add("position", obj("address", str(p, "address"), "gpsLatitude", dbl(p, "gpsLatitude"), "gpsLongitude", dbl(p, "gpsLongitude"), "date", now()));
        return ok();
    }

    // ------------------------------------------------------------------ vehicles

    private JsonArray vehicles(JsonObject c) {
        JsonArray a = new JsonArray();
        for (JsonObject v : all("vehicles")) if (Objects.equals(intOf(v, "carrierId"), intOf(c, "id"))) a.add(vehicleJson(v));
        return a;
    }

    private JsonObject vehicleJson(JsonObject v) {
        JsonObject cat = find("vehicleCategories", intOf(v, "categoryId")), eq = find("vehicleEquipments", intOf(v, "equipmentId"));
        JsonArray photos = new JsonArray(), book = new JsonArray();
        int n = 0;
        for (JsonElement p : g(v, "photos").getAsJsonArray())
            photos.add(vehiclePhoto(photoSet(obj("id", intOf(v, "id") * 10 + n++, "name", p.getAsString()), true)));
        for (JsonElement p : g(v, "logBookPhotos").getAsJsonArray())
            book.add(vehiclePhoto(photoSet(obj("id", intOf(v, "id") * 10 + n++, "name", p.getAsString()), true)));
        return obj("id", intOf(v, "id"), "categoryId", intOf(cat, "id"), "categoryCode", str(cat, "code"), "categoryName", str(cat, "name"),
                "equipmentId", intOf(eq, "id"), "equipmentCode", str(eq, "code"), "equipmentName", str(eq, "name"),
                "manufacturer", str(v, "manufacturer"), "model", str(v, "model"), "numberPlate", str(v, "numberPlate"),
                "yearRegistration", str(v, "yearRegistration"), "lastRevision", str(v, "lastRevision"), "numberOfKm", str(v, "numberOfKm"),
                "logBookPhotos", book, "photos", photos);
    }

    private static JsonObject vehiclePhoto(JsonObject set) { set.remove("previewPhoto"); return set; }

    /** Body as NEW_VEHICLE sends it; yearRegistration is java.util.Date.toGMTString(), as NEW_QUOTATION sends its dates. */
    private Resp newVehicle(JsonObject b, JsonObject c) {
        List<String> err = new ArrayList<>();
        JsonObject cat = find("vehicleCategories", intOf(b, "categoryId")), eq = find("vehicleEquipments", intOf(b, "equipmentId"));
        if (cat == null) err.add("La categoria del mezzo non è valida");
        if (eq == null) err.add("L'allestimento del mezzo non è valido");
        if (blank(str(b, "manufacturer"))) err.add("La marca del mezzo è obbligatoria");
        check(err);
        String year = str(b, "yearRegistration");
        JsonObject v = obj("id", nextId("vehicles"), "carrierId", intOf(c, "id"), "categoryId", intOf(cat, "id"), "equipmentId", intOf(eq, "id"),
                "manufacturer", str(b, "manufacturer"), "model", str(b, "model"), "numberPlate", str(b, "numberPlate"),
                "yearRegistration", year == null ? null : Objects.requireNonNullElse(inDate(year), year),
                "lastRevision", str(b, "lastRevision"), "numberOfKm", str(b, "numberOfKm"), "photos", new JsonArray(), "logBookPhotos", new JsonArray());
        col("vehicles").add(v);
        return json(vehicleJson(v));
    }

    private Resp deleteVehicle(Integer id, JsonObject c) {
        JsonObject v = find("vehicles", id);
        if (v == null || !Objects.equals(intOf(v, "carrierId"), intOf(c, "id"))) return msg(404, "Mezzo non trovato");
        col("vehicles").remove(v);
        return ok();
    }

    // ------------------------------------------------------------------ push registration (Azure notification hub back end)

    private Resp newRegistrationId(String handle, JsonObject c) {
        pushRegs.values().removeIf(r -> handle.equals(str(r, "handle")));
        String id = Math.abs(RND.nextLong()) + "-" + Math.abs(RND.nextLong()) + "-1";
        pushRegs.put(id, obj("id", id, "handle", handle, "platform", null, "tags", new JsonArray(), "carrierId", intOf(c, "id")));
        return json(new JsonPrimitive(id));
    }

    /** Body: {"id":azureId, "platform":"Android", "handle":gcmId, "tags":[...]}. */
    private Resp createOrUpdateRegistration(JsonObject b, JsonObject c) {
        JsonObject r = pushRegs.get(Objects.requireNonNullElse(str(b, "id"), ""));
        if (r == null) return msg(410, "Registrazione inesistente o scaduta");
        r.addProperty("platform", str(b, "platform"));
        r.addProperty("handle", str(b, "handle"));
        r.add("tags", g(b, "tags") == null ? new JsonArray() : g(b, "tags").deepCopy());
        r.addProperty("carrierId", intOf(c, "id"));
        return ok();
    }

    /** The app sends the GCM handle it keeps (User_GCM_RegistrationID), not the registration id: both are accepted. */
    private Resp deleteRegistration(String id, JsonObject c) {
        boolean tolta = pushRegs.remove(id) != null | pushRegs.values().removeIf(r -> id.equals(str(r, "handle")));
        return tolta ? ok() : msg(404, "Registrazione inesistente");
    }

    // ------------------------------------------------------------------ state helpers

    private JsonArray col(String name) { return db.getAsJsonArray(name); }
    private List<JsonObject> all(String name) { return list(col(name)); }

    private JsonObject find(String name, Integer id) {
        if (id == null) return null;
        for (JsonObject x : all(name)) if (id.equals(intOf(x, "id"))) return x;
        return null;
    }

    private JsonObject ref(String name, String field, String value) {
        if (value == null) return null;
        for (JsonObject x : all(name)) if (value.equalsIgnoreCase(str(x, field))) return x;
        return null;
    }

    private JsonObject carrierBy(String field, String value) { return ref("carriers", field, value); }

    private JsonArray known(String name, List<Integer> ids) {
        JsonArray a = new JsonArray();
        ids.stream().distinct().filter(i -> find(name, i) != null).forEach(a::add);
        return a;
    }

    private int nextId(String name) { return all(name).stream().mapToInt(x -> intOf(x, "id")).max().orElse(0) + 1; }

    private int nextMessageId() {
        int max = 0;
        for (JsonObject m : all("messages")) {
            max = Math.max(max, intOf(m, "id"));
            for (JsonObject a : list(g(m, "answers"))) max = Math.max(max, intOf(a, "id"));
        }
        return max + 1;
    }

    private static <T> T need(T x, String notFound) {
        if (x == null) throw new Fail(msg(404, notFound));
        return x;
    }

    // ------------------------------------------------------------------ JSON helpers

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof String s) return new JsonPrimitive(s);
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        throw new IllegalArgumentException("not a JSON value: " + v);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonObject copy(JsonObject o) { return o == null ? null : o.deepCopy(); }

    /** Member by name, case-insensitively; null for missing or JSON null. */
    static JsonElement g(JsonObject o, String k) {
        if (o == null) return null;
        JsonElement e = o.get(k);
        if (e == null) for (Map.Entry<String, JsonElement> m : o.entrySet()) if (m.getKey().equalsIgnoreCase(k)) e = m.getValue();
        return e == null || e.isJsonNull() ? null : e;
    }

    static JsonObject o(JsonObject parent, String k) {
        JsonElement e = g(parent, k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = g(o, k);
        return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Double dbl(JsonObject o, String k) {
        String s = str(o, k);
        try { return s == null ? null : Double.valueOf(s.trim().replace(',', '.')); } catch (NumberFormatException e) { return null; }
    }

    static Integer toInt(String s) {
        try { return s == null ? null : (int) Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return null; }
    }

    static Integer intOf(JsonObject o, String k) { return toInt(str(o, k)); }
    static boolean bool(JsonObject o, String k) { String s = str(o, k); return "true".equalsIgnoreCase(s) || "1".equals(s); }
    static boolean blank(String s) { return s == null || s.isBlank(); }
    static Double positive(Double d) { return d == null || d <= 0 ? null : d; }

    static List<JsonObject> list(JsonElement a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null && a.isJsonArray()) for (JsonElement e : a.getAsJsonArray()) if (e.isJsonObject()) l.add(e.getAsJsonObject());
        return l;
    }

    static List<Integer> ints(JsonElement a) {
        List<Integer> l = new ArrayList<>();
        if (a != null && a.isJsonArray())
            for (JsonElement e : a.getAsJsonArray()) if (e.isJsonPrimitive() && toInt(e.getAsString()) != null) l.add(toInt(e.getAsString()));
        return l;
    }

    /** Fields of an address typed by the user ("Via Roma 10, 40100 Bologna BO, Italia"), best effort. */
    static JsonObject parseAddress(String full, Double lat, Double lng, String typeCode) {
        String[] parts = full == null ? new String[0] : full.split("\\s*,\\s*");
        String street = parts.length > 0 ? parts[0].trim() : null, number = null, zip = null, city = null, prov = null;
        Matcher m = Pattern.compile("^(.*?)\\s+(\\d+\\w?(/\\w+)?)$").matcher(street == null ? "" : street);
        if (m.matches()) { street = m.group(1); number = m.group(2); }
        if (parts.length > 1) {
            Matcher z = Pattern.compile("^(\\d{5})?\\s*(.*?)(\\s+([A-Z]{2}))?$").matcher(parts[1].trim());
            if (z.matches()) { zip = z.group(1); city = z.group(2); prov = z.group(4); }
        }
        return obj("addressTypeCode", typeCode, "fullAddress", full, "streetName", street, "streetNumber", number, "zipCode", zip,
                "city", city, "province", prov, "region", null, "country", parts.length > 2 ? parts[parts.length - 1].trim() : "Italia",
                "gpsLatitude", lat, "gpsLongitude", lng);
    }

    // ------------------------------------------------------------------ places and dates

    static double[] point(JsonObject a) {
        Double lat = dbl(a, "gpsLatitude"), lng = dbl(a, "gpsLongitude"); // any case: GpsLatitude in the search body
        return lat == null || lng == null || (lat == 0 && lng == 0) ? null : new double[]{lat, lng};
    }

    /** True if no reference is given, or b is within km of it (great-circle distance). */
    static boolean near(double[] ref, double[] b, double km) {
        if (ref == null) return true;
        if (b == null) return false;
        double la1 = Math.toRadians(ref[0]), la2 = Math.toRadians(b[0]), dLa = la2 - la1, dLo = Math.toRadians(b[1] - ref[1]);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h)) <= km;
    }

    /** Whether the loading window of a place overlaps [start, end]. */
    static boolean overlaps(JsonObject place, LocalDate start, LocalDate end) {
        LocalDate d = LocalDateTime.parse(str(place, "date"), ISO).toLocalDate();
        LocalDate from = d, to = d;
        switch (str(place, "dateTypeCode")) {
            case "DT_101" -> from = LocalDate.MIN;
            case "DT_102" -> to = LocalDateTime.parse(str(place, "secondaryDate"), ISO).toLocalDate();
            case "DT_103" -> to = LocalDate.MAX;
            default -> { }
        }
        return (start == null || !to.isBefore(start)) && (end == null || !from.isAfter(end));
    }

    static LocalDate ymd(String s) {
        try { return blank(s) ? null : LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern("yyyy-M-d")); } catch (RuntimeException e) { return null; }
    }

    static String now() { return LocalDateTime.now().withNano(0).format(ISO); }

    /** A date the app sent (Date.toGMTString(), Date.toString(), ISO, dd/MM/yyyy) as yyyy-MM-ddT00:00:00, or null. */
    static String inDate(String s) {
        if (blank(s)) return null;
        s = s.trim();
        LocalDate d = null;
        try { // toGMTString of a local midnight: round to the nearest day
            d = ZonedDateTime.parse(s, DateTimeFormatter.ofPattern("d MMM yyyy HH:mm:ss z", Locale.US)).toInstant()
                    .plus(Duration.ofHours(12)).atOffset(ZoneOffset.UTC).toLocalDate();
        } catch (RuntimeException ignored) { }
        String[] local = {"EEE MMM dd HH:mm:ss zzz yyyy", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", "dd/MM/yyyy", "d/M/yyyy"};
        for (int i = 0; d == null && i < local.length; i++)
            try {
                DateTimeFormatter f = DateTimeFormatter.ofPattern(local[i], Locale.US);
                d = i == 0 ? ZonedDateTime.parse(s, f).toLocalDate() : i == 1 ? LocalDateTime.parse(s.length() > 19 ? s.substring(0, 19) : s, f).toLocalDate()
                        : LocalDate.parse(s, f);
            } catch (RuntimeException ignored) { }
        return d == null ? null : d.atStartOfDay().format(ISO);
    }

    static String elapsed(String date) {
        long min = Math.max(0, Duration.between(LocalDateTime.parse(date, ISO), LocalDateTime.now()).toMinutes());
        if (min < 1) return "Pochi secondi fa";
        if (min < 60) return min == 1 ? "1 minuto fa" : min + " minuti fa";
        if (min < 1440) return min / 60 == 1 ? "1 ora fa" : min / 60 + " ore fa";
        return min / 1440 == 1 ? "1 giorno fa" : min / 1440 + " giorni fa";
    }

    static final Pattern RELATIVE = Pattern.compile("today([+-]\\d+)?(T\\d\\d:\\d\\d:\\d\\d)?");

    /** Replaces the data file's "today+N[Thh:mm:ss]" strings with real dates. */
    static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) m.setValue(resolveDates(m.getValue()));
        else if (e.isJsonArray()) for (int i = 0; i < e.getAsJsonArray().size(); i++) e.getAsJsonArray().set(i, resolveDates(e.getAsJsonArray().get(i)));
        else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE.matcher(e.getAsString());
            if (m.matches()) {
                LocalDate d = LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", "")));
                return new JsonPrimitive(d + (m.group(2) == null ? "T00:00:00" : m.group(2)));
            }
        }
        return e;
    }

    static String randomToken() {
        byte[] b = new byte[32];
        RND.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }
}
