package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.platform.mode.CmdtCmtInfo;
import com.ralnevio.platform.mode.CmdtInfo;
import com.ralnevio.platform.mode.DstCardInfo;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.platform.mode.PurInfo;
import com.ralnevio.platform.mode.ShopInfo;
import com.ralnevio.platform.mode.TradeOpMode;
import com.ralnevio.platform.mode.TradeOpRtMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The place screens' requests: the nearby users (LBSReq), the shop downloads (TradeDownReq, by its
 * dFlag) and the shop operations (TradeOpReq, by its opFlag). The shops, their commodities and
 * comments are the backend's; favourites, coupons and cards, purchases and the last position are
 * each account's. Every reply is computed from that state.
 */
public final class PlacesHandler {

    static final int LBS_REQ = 1;
    static final int NBS_REQ = 2;
    static final int SP_NBS_RSP = 0x11000004;
    static final int TRADE_OP_REQ = 0x10000001;
    static final int TRADE_OP_NT_RSP = 0x11000002;
    static final int TRADE_DOWN_REQ = 0x10000003;

    /** Path of the map tiles (z/x/y.png below it) that the OpenStreetMap screen loads. */
    public static final String TILE_PATH = "/tiles/";

    private static byte[] tilePng;

    /** Error codes of a refused operation (TradeOpRtMode.eCode). */
    static final int E_NOT_FOUND = 1;
    static final int E_BAD_INPUT = 2;
    static final int E_STATE = 3;

    /** Users within this many meters are nearby; pages hold 20 of them. */
    static final double NEARBY_METERS = 5000;
    static final int NEARBY_PAGE = 20;

    /** Reads the app's packets the way the app does: fields it does not know are skipped. */
    private static final com.fasterxml.jackson.databind.ObjectMapper READ = Backend.JSON.copy()
            .configure(com.fasterxml.jackson.databind.DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private static final Map<Backend, Catalog> CATALOGS = Collections.synchronizedMap(new WeakHashMap<Backend, Catalog>());

    private PlacesHandler() {
    }

    /** The shops of the backend, with their commodities and comments. */
    public static final class Catalog {
        final List<ShopInfo> shops = new ArrayList<ShopInfo>();
        final List<CmdtInfo> cmdts = new ArrayList<CmdtInfo>();
        final List<CmdtCmtInfo> comments = new ArrayList<CmdtCmtInfo>();
        /** The Wi-Fi address that each shop's device shows to scans, to its shop id. */
        final Map<String, Integer> shopMacs = new java.util.HashMap<String, Integer>();
        /** The code that each shop's till shows for the next purchase, by shop id. */
        final Map<Integer, String> tillCodes = new java.util.HashMap<Integer, String>();
        int nextId = 1;

        public synchronized ShopInfo addShop(String name, String slogan, String category, String till) {
            ShopInfo s = new ShopInfo();
            s.setShopID(nextId++);
            s.setShopName(name);
            s.setSlogan(slogan);
            s.setShopDesc(name + ": " + slogan);
            s.setShopLOGO(new ArrayList<String>(Collections.singletonList("logo" + s.getShopID() + ".png")));
            s.setShopDeco(new ArrayList<String>());
            com.ralnevio.platform.mode.ShopCatg catg = new com.ralnevio.platform.mode.ShopCatg();
            catg.setCatgName(category);
            catg.setShopTags(new ArrayList<com.ralnevio.platform.mode.ShopTag>());
            s.setShopCatg(catg);
            s.setTime(System.currentTimeMillis());
            shops.add(s);
            tillCodes.put(s.getShopID(), till);
            return s;
        }

        public synchronized CmdtInfo addCmdt(int shopId, String name, float price) {
            CmdtInfo c = new CmdtInfo();
            c.setCmdtID(nextId++);
            c.setShopID(shopId);
            c.setName(name);
            c.setDesc(name);
            c.setPrice(price);
            c.setPic(new ArrayList<String>(Collections.singletonList("cmdt" + c.getCmdtID() + ".png")));
            c.setTime(System.currentTimeMillis());
            cmdts.add(c);
            return c;
        }

        public synchronized ShopInfo shop(int id) {
            for (ShopInfo s : shops) {
                if (s.getShopID() == id) {
                    return s;
                }
            }
            return null;
        }

        CmdtInfo cmdt(int shopId, int cmdtId) {
            for (CmdtInfo c : cmdts) {
                if (c.getCmdtID() == cmdtId && (shopId == 0 || c.getShopID() == shopId)) {
                    return c;
                }
            }
            return null;
        }

        /** Comments of a commodity, newest first. */
        List<CmdtCmtInfo> commentsOf(int cmdtId) {
            List<CmdtCmtInfo> r = new ArrayList<CmdtCmtInfo>();
            for (int i = comments.size() - 1; i >= 0; i--) {
                if (comments.get(i).getCmt_cmdtID() == cmdtId) {
                    r.add(comments.get(i));
                }
            }
            return r;
        }
    }

    /** One account's shop state. */
    static final class Wallet {
        /** Favourite shop ids, each with its favourite id (cltID), in the order added. */
        final Map<Integer, Integer> favourites = new java.util.LinkedHashMap<Integer, Integer>();
        /** Coupons (dcType 2) and cards (dcType 1) held, by receive id. */
        final List<DstCardInfo> cards = new ArrayList<DstCardInfo>();
        final List<PurInfo> purchases = new ArrayList<PurInfo>();
        /** The Wi-Fi address that this user's phone shows to scans, or null. */
        String mac;
        double latitude;
        double longitude;
        boolean located;
        int sex;
    }

    public static Catalog catalog(Backend b) {
        synchronized (CATALOGS) {
            Catalog c = CATALOGS.get(b);
            if (c == null) {
                c = new Catalog();
                CATALOGS.put(b, c);
            }
            return c;
        }
    }

    static Wallet wallet(Account a) {
        synchronized (a.data) {
            Wallet w = (Wallet) a.data.get("places");
            if (w == null) {
                w = new Wallet();
                a.data.put("places", w);
            }
            return w;
        }
    }

    /**
     * Gives an account a coupon (dcType 2) or a card (dcType 1) of a shop, telling it (a
     * TradeOpNtRsp of opFlag 10) now or at its next login; returns it.
     */
    public static DstCardInfo giveCard(Backend b, Account to, int shopId, int dcType, float discount, String desc) {
        Catalog cat = catalog(b);
        ShopInfo shop = cat.shop(shopId);
        DstCardInfo d = new DstCardInfo();
        synchronized (cat) {
            d.setDcID(cat.nextId++);
            d.setRcvID(cat.nextId++);
        }
        d.setShopID(shopId);
        d.setShopName(shop == null ? "" : shop.getShopName());
        d.setName(d.getShopName());
        d.setShopLOGOs(new ArrayList<String>(shop == null ? new ArrayList<String>() : shop.getShopLOGO()));
        d.setDcPics(new ArrayList<String>(Collections.singletonList("card" + d.getDcID() + ".png")));
        d.setDcType(dcType);
        d.setDiscount(discount);
        d.setDesc(desc);
        d.setTime(System.currentTimeMillis());
        d.setRcvType(1);
        Wallet w = wallet(to);
        synchronized (w) {
            w.cards.add(d);
        }
        TradeOpMode nt = new TradeOpMode();
        nt.setOpFlag(10);
        nt.setDcInfo(d);
        ObjectNode notice = Backend.packet("TradeOpNtRsp", TRADE_OP_NT_RSP);
        notice.set("c1", Backend.JSON.valueToTree(nt));
        ChatHandler.queue(b, to, notice);
        return d;
    }

    /** Sets the Wi-Fi address that an account's phone shows to scans. */
    public static void showAddress(Account a, String mac) {
        Wallet w = wallet(a);
        synchronized (w) {
            w.mac = mac;
        }
    }

    /** Sets the Wi-Fi address that a shop's device shows to scans. */
    public static void showShopAddress(Backend b, int shopId, String mac) {
        Catalog cat = catalog(b);
        synchronized (cat) {
            cat.shopMacs.put(mac, shopId);
        }
    }

    /** The purchases of an account, oldest first. */
    public static List<PurInfo> purchases(Account a) {
        Wallet w = wallet(a);
        synchronized (w) {
            return new ArrayList<PurInfo>(w.purchases);
        }
    }

    /** The coupons and cards that an account holds. */
    public static List<DstCardInfo> cards(Account a) {
        Wallet w = wallet(a);
        synchronized (w) {
            return new ArrayList<DstCardInfo>(w.cards);
        }
    }

    /** The code that a shop's till shows for the next purchase. */
    public static String tillCode(Backend b, int shopId) {
        Catalog cat = catalog(b);
        synchronized (cat) {
            return cat.tillCodes.get(shopId);
        }
    }

    /** Sets where an account is, the way its own nearby query reports it. */
    public static void locate(Account a, double latitude, double longitude, int sex) {
        Wallet w = wallet(a);
        synchronized (w) {
            w.latitude = latitude;
            w.longitude = longitude;
            w.located = true;
            w.sex = sex;
        }
    }

    static void register(final Backend b) {
        Catalog cat = catalog(b);
        if (cat.shops.isEmpty()) {
            ShopInfo cafe = cat.addShop("Corner Cafe", "Coffee all day", "Cafe", "TILL-1");
            cat.addCmdt(cafe.getShopID(), "Latte", 18f);
            cat.addCmdt(cafe.getShopID(), "Cheesecake", 22f);
            ShopInfo books = cat.addShop("Page Books", "Read on", "Books", "TILL-2");
            cat.addCmdt(books.getShopID(), "Notebook", 9.5f);
        }
        b.onPacket(LBS_REQ, (session, req) -> nearby(b, session, req));
        // The map server that the address query names (mapserv=): every tile is one plain square.
        b.onHttp(TILE_PATH, ex -> Backend.reply(ex, 200, tile()));
        b.onPacket(NBS_REQ, (session, req) -> scanned(b, session, req));
        b.onPacket(TRADE_DOWN_REQ, (session, req) -> download(b, session, req));
        b.onPacket(TRADE_OP_REQ, (session, req) -> operate(b, session, req));
    }

    /** A 256-pixel square PNG of one light colour: the tile of every place and zoom. */
    static synchronized byte[] tile() throws java.io.IOException {
        if (tilePng == null) {
            int size = 256;
            byte[] raw = new byte[size * (1 + size * 3)];
            for (int y = 0, i = 0; y < size; y++) {
                raw[i++] = 0;
                for (int x = 0; x < size; x++) {
                    raw[i++] = (byte) 0xE8;
                    raw[i++] = (byte) 0xE4;
                    raw[i++] = (byte) 0xD8;
                }
            }
            java.io.ByteArrayOutputStream z = new java.io.ByteArrayOutputStream();
            java.util.zip.DeflaterOutputStream d = new java.util.zip.DeflaterOutputStream(z);
            d.write(raw);
            d.close();
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13);
            ihdr.putInt(size).putInt(size).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
            chunk(png, "IHDR", ihdr.array());
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            tilePng = png.toByteArray();
        }
        return tilePng;
    }

    private static void chunk(java.io.ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(t);
        crc.update(data);
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(12 + data.length);
        b.putInt(data.length).put(t).put(data).putInt((int) crc.getValue());
        out.write(b.array(), 0, b.capacity());
    }

    // ----- nearby -----

    static ObjectNode nearby(Backend b, Backend.Session session, ObjectNode req) {
        ObjectNode rsp = session.reply(req);
        ArrayNode out = rsp.putArray("list");
        JsonNode q = req.path("list").path(0);
        if (q.isMissingNode()) {
            return rsp;
        }
        double lat = q.path("latitude").asDouble();
        double lng = q.path("longitude").asDouble();
        int wantSex = q.path("sex").asInt();
        int page = Math.max(1, q.path("offset").asInt());
        Wallet me = wallet(session.account);
        locate(session.account, lat, lng, me.sex);
        List<NeighborInfo> near = new ArrayList<NeighborInfo>();
        for (Account a : b.accounts()) {
            if (a.uid == session.account.uid) {
                continue;
            }
            Wallet w = wallet(a);
            double d;
            synchronized (w) {
                if (!w.located || (wantSex != 0 && w.sex != wantSex)) {
                    continue;
                }
                d = meters(lat, lng, w.latitude, w.longitude);
            }
            if (d > NEARBY_METERS) {
                continue;
            }
            NeighborInfo n = new NeighborInfo();
            n.setC_Brief_CID(a.uid);
            n.setC_Brief_NickName(a.loginName);
            n.setC_Brief_LoginName(a.loginName);
            n.setC_Brief_Sex(w.sex);
            n.setC_Brief_MeetOrDistance((int) Math.round(d));
            n.setC_Brief_NBSStatus(1);
            n.setTmIDs(new ArrayList<String>());
            near.add(n);
        }
        near.sort((x, y) -> Integer.compare(x.getC_Brief_MeetOrDistance(), y.getC_Brief_MeetOrDistance()));
        int from = (page - 1) * NEARBY_PAGE;
        for (int i = from; i < near.size() && i < from + NEARBY_PAGE; i++) {
            out.add(Backend.JSON.valueToTree(near.get(i)));
        }
        return rsp;
    }

    /**
     * Devices that a phone's scan saw, by address: the users among them come back in the reply,
     * the shops in a SpNBSRsp pushed after it. Addresses that nobody shows are left out.
     */
    static ObjectNode scanned(Backend b, Backend.Session session, ObjectNode req) {
        Catalog cat = catalog(b);
        ObjectNode rsp = session.reply(req);
        ArrayNode users = rsp.putArray("list");
        List<com.ralnevio.platform.mode.ShopNebInfo> shops = new ArrayList<com.ralnevio.platform.mode.ShopNebInfo>();
        for (JsonNode info : req.path("nbsInfos")) {
            String mac = info.path("c1").asText();
            Account who = null;
            for (Account a : b.accounts()) {
                Wallet w = wallet(a);
                synchronized (w) {
                    if (mac.equals(w.mac) && a.uid != session.account.uid) {
                        who = a;
                    }
                }
            }
            if (who != null) {
                NeighborInfo n = new NeighborInfo();
                n.setC_Brief_CID(who.uid);
                n.setC_Brief_NickName(who.loginName);
                n.setC_Brief_LoginName(who.loginName);
                n.setC_Brief_WifiDirectMac(mac);
                n.setC_Brief_WifiDirect_Name(info.path("c2").asText());
                n.setC_Brief_NBSStatus(1);
                n.setTmIDs(new ArrayList<String>());
                users.add(Backend.JSON.valueToTree(n));
                continue;
            }
            ShopInfo shop;
            synchronized (cat) {
                Integer id = cat.shopMacs.get(mac);
                shop = id == null ? null : cat.shop(id);
            }
            if (shop != null) {
                com.ralnevio.platform.mode.ShopNebInfo n = new com.ralnevio.platform.mode.ShopNebInfo();
                n.setShopID(shop.getShopID());
                n.setShopName(shop.getShopName());
                n.setSlogan(shop.getSlogan());
                n.setShopLOGO(shop.getShopLOGO());
                n.setShopDeco(shop.getShopDeco());
                n.setuWfMac(mac);
                n.setWfName(info.path("c2").asText());
                n.setNbsStatus(1);
                shops.add(n);
            }
        }
        if (!shops.isEmpty()) {
            ObjectNode sp = Backend.packet("SpNBSRsp", SP_NBS_RSP);
            sp.set("c1", Backend.JSON.valueToTree(shops));
            b.push(session.account.uid, sp);
        }
        return rsp;
    }

    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    // ----- downloads -----

    static ObjectNode download(Backend b, Backend.Session session, ObjectNode req) {
        Catalog cat = catalog(b);
        Wallet w = wallet(session.account);
        int flag = req.path("c1").asInt();
        int shopId = req.path("c2").asInt();
        int cmdtId = req.path("c3").asInt();
        int cmtId = req.path("c4").asInt();
        int tbId = req.path("c6").asInt();
        int total = req.path("c7").asInt() > 0 ? req.path("c7").asInt() : 10;
        int purId = req.path("c8").asInt();
        ObjectNode rsp = session.reply(req);
        rsp.put("c1", flag);
        synchronized (cat) {
            synchronized (w) {
                switch (flag) {
                    case 1: {
                        List<ShopInfo> r = new ArrayList<ShopInfo>();
                        ShopInfo s = cat.shop(shopId);
                        if (s != null) {
                            r.add(seen(s, w));
                        }
                        rsp.set("c2", Backend.JSON.valueToTree(r));
                        break;
                    }
                    case 14: {
                        // Favourite shops after the favourite id tbId.
                        List<ShopInfo> r = new ArrayList<ShopInfo>();
                        for (Map.Entry<Integer, Integer> f : w.favourites.entrySet()) {
                            ShopInfo s = cat.shop(f.getKey());
                            if (s != null && f.getValue() > tbId && r.size() < total) {
                                r.add(seen(s, w));
                            }
                        }
                        rsp.set("c2", Backend.JSON.valueToTree(r));
                        break;
                    }
                    case 2: case 3: case 4: case 11: {
                        // A shop's commodities after the commodity id cmdtId.
                        List<CmdtInfo> r = new ArrayList<CmdtInfo>();
                        for (CmdtInfo c : cat.cmdts) {
                            if (c.getShopID() == shopId && c.getCmdtID() > cmdtId && r.size() < total) {
                                r.add(withComments(cat, c));
                            }
                        }
                        rsp.set("c3", Backend.JSON.valueToTree(r));
                        break;
                    }
                    case 5: {
                        List<CmdtInfo> r = new ArrayList<CmdtInfo>();
                        CmdtInfo c = cat.cmdt(shopId, cmdtId);
                        if (c != null) {
                            r.add(withComments(cat, c));
                        }
                        rsp.set("c3", Backend.JSON.valueToTree(r));
                        break;
                    }
                    case 6: {
                        // A commodity's comments, newest first, older than the comment id cmtId.
                        List<CmdtCmtInfo> r = new ArrayList<CmdtCmtInfo>();
                        for (CmdtCmtInfo c : cat.commentsOf(cmdtId)) {
                            if ((cmtId == 0 || c.getCmtID() < cmtId) && r.size() < total) {
                                r.add(c);
                            }
                        }
                        rsp.set("c4", Backend.JSON.valueToTree(r));
                        break;
                    }
                    case 7: case 8: case 9: case 10: case 12: case 13: {
                        // Held coupons (flag 9) or cards (flag 10), or both, after the receive id tbId.
                        int type = flag == 9 ? 2 : flag == 10 ? 1 : 0;
                        List<DstCardInfo> r = new ArrayList<DstCardInfo>();
                        for (DstCardInfo d : w.cards) {
                            if ((type == 0 || d.getDcType() == type) && d.getRcvID() > tbId && r.size() < total) {
                                r.add(d);
                            }
                        }
                        rsp.set("c5", Backend.JSON.valueToTree(r));
                        break;
                    }
                    case 15: {
                        List<PurInfo> r = new ArrayList<PurInfo>();
                        for (PurInfo p : w.purchases) {
                            if (p.getPurID() > purId && r.size() < total) {
                                r.add(p);
                            }
                        }
                        rsp.set("c6", Backend.JSON.valueToTree(r));
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        return rsp;
    }

    /** The shop as this account sees it: whether it is a favourite, and under which id. */
    private static ShopInfo seen(ShopInfo s, Wallet w) {
        Integer clt = w.favourites.get(s.getShopID());
        s.setHasClt(clt != null);
        s.setCltID(clt == null ? 0 : clt);
        return s;
    }

    /** The commodity with its comment count, mean score and ten newest comments. */
    private static CmdtInfo withComments(Catalog cat, CmdtInfo c) {
        List<CmdtCmtInfo> all = cat.commentsOf(c.getCmdtID());
        float sum = 0;
        for (CmdtCmtInfo x : all) {
            sum += x.getCmtScore();
        }
        c.setCmtNum(all.size());
        c.setScore(all.isEmpty() ? 0 : sum / all.size());
        c.setNewestCmts(new ArrayList<CmdtCmtInfo>(all.subList(0, Math.min(10, all.size()))));
        return c;
    }

    // ----- operations -----

    static ObjectNode operate(Backend b, Backend.Session session, ObjectNode req) {
        Catalog cat = catalog(b);
        Account me = session.account;
        Wallet w = wallet(me);
        TradeOpMode op = req.path("c1").isObject() ? READ.convertValue(req.path("c1"), TradeOpMode.class) : null;
        if (op == null) {
            op = new TradeOpMode();
        }
        TradeOpRtMode rt = new TradeOpRtMode();
        rt.setOpFlag(op.getOpFlag());
        int error = 0;
        Account pushTo = null;
        DstCardInfo given = null;
        synchronized (cat) {
            synchronized (w) {
                switch (op.getOpFlag()) {
                    case 11: {
                        CmdtCmtInfo c = op.getCmdtCmtInfo();
                        if (c == null || cat.cmdt(c.getCmt_shopID(), c.getCmt_cmdtID()) == null) {
                            error = E_NOT_FOUND;
                        } else if (c.getCmtCnt() == null || c.getCmtCnt().trim().isEmpty()
                                || c.getCmtScore() < 1 || c.getCmtScore() > 5) {
                            error = E_BAD_INPUT;
                        } else {
                            c.setCmtID(cat.nextId++);
                            c.setCmtCID(me.uid);
                            c.setCmtTime(System.currentTimeMillis());
                            cat.comments.add(c);
                            rt.settID(c.getCmtID());
                        }
                        break;
                    }
                    case 13: {
                        ShopInfo s = op.getSpInfo() == null ? null : cat.shop(op.getSpInfo().getShopID());
                        if (s == null) {
                            error = E_NOT_FOUND;
                        } else if (w.favourites.containsKey(s.getShopID())) {
                            error = E_STATE;
                        } else {
                            int clt = cat.nextId++;
                            w.favourites.put(s.getShopID(), clt);
                            rt.settID(clt);
                        }
                        break;
                    }
                    case 14: {
                        if (op.getSpInfo() == null || w.favourites.remove(op.getSpInfo().getShopID()) == null) {
                            error = E_STATE;
                        }
                        break;
                    }
                    case 15: {
                        PurInfo p = op.getPurInfo();
                        String till = p == null ? null : cat.tillCodes.get(p.getShopID());
                        if (p == null || cat.shop(p.getShopID()) == null) {
                            error = E_NOT_FOUND;
                        } else if (till == null || !till.equals(p.getQrCode())) {
                            error = E_BAD_INPUT;
                        } else {
                            p.setPurID(cat.nextId++);
                            p.setBuyerCID(me.uid);
                            p.setBuyerName(me.loginName);
                            p.setPurTime(System.currentTimeMillis());
                            w.purchases.add(p);
                            rt.settID(p.getPurID());
                            rt.setQrCode(p.getQrCode());
                        }
                        break;
                    }
                    case 12: case 16: case 18: {
                        DstCardInfo held = op.getDcInfo() == null ? null : held(w, op.getDcInfo());
                        if (held == null) {
                            error = E_NOT_FOUND;
                            break;
                        }
                        if (op.getOpFlag() == 12) {
                            if (held.getUsedCunt() > 0) {
                                error = E_STATE;
                            } else {
                                held.setUsedCunt(1);
                                w.cards.remove(held);
                            }
                        } else if (op.getOpFlag() == 16) {
                            w.cards.remove(held);
                        } else {
                            Account to = null;
                            List<String> mems = op.getOperMems();
                            if (mems != null && mems.size() == 1) {
                                try {
                                    to = b.account(Integer.parseInt(mems.get(0)));
                                } catch (NumberFormatException e) {
                                    to = null;
                                }
                            }
                            if (to == null || to.uid == me.uid) {
                                error = E_NOT_FOUND;
                            } else {
                                w.cards.remove(held);
                                held.setSendCunt(held.getSendCunt() + 1);
                                pushTo = to;
                                given = held;
                            }
                        }
                        break;
                    }
                    default:
                        error = E_BAD_INPUT;
                        break;
                }
            }
        }
        if (given != null) {
            Wallet tw = wallet(pushTo);
            synchronized (tw) {
                tw.cards.add(given);
            }
            TradeOpMode nt = new TradeOpMode();
            nt.setOpFlag(18);
            nt.setDcInfo(given);
            AtMode from = new AtMode();
            from.setAtCID(me.uid);
            from.setAtName(me.loginName);
            nt.setOperator(from);
            ObjectNode notice = Backend.packet("TradeOpNtRsp", TRADE_OP_NT_RSP);
            notice.set("c1", Backend.JSON.valueToTree(nt));
            ChatHandler.queue(b, pushTo, notice);
        }
        rt.setOpSuc(error == 0);
        rt.seteCode(error);
        ObjectNode rsp = session.reply(req);
        rsp.set("c1", Backend.JSON.valueToTree(rt));
        return rsp;
    }

    private static DstCardInfo held(Wallet w, DstCardInfo d) {
        for (DstCardInfo c : w.cards) {
            if (c.getRcvID() == d.getRcvID() || (d.getRcvID() == 0 && c.getDcID() == d.getDcID())) {
                return c;
            }
        }
        return null;
    }
}
