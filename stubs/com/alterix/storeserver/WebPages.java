/*
 * Part of the stand-in for the shop's server; see StoreServer. The shop's web side: images under
 * /images/<name> (small generated placeholder PNGs, one solid colour per name, with a lighter
 * band), the CMS pages of the data file (about us, terms and policy), the deals landing page
 * ("qlp/...", its links are product and category URLs of the shop), and product/category pages.
 */
package com.alterix.storeserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class WebPages {

    private WebPages() {
    }

    private static final Map<String, byte[]> PNG_CACHE = new ConcurrentHashMap<>();

    static void register(Router r) {
        r.openPrefix("/images/", WebPages::image);
        r.fallback(WebPages::page);
    }

    // ------------------------------------------------------------------ images

    static Reply image(Req r, Store s) {
        String name = r.path.substring("/images/".length());
        if (name.isEmpty()) {
            return Reply.html(404, "<html><body>No image</body></html>");
        }
        boolean wide = name.startsWith("banner") || name.startsWith("qlp") || name.startsWith("speedy");
        int w = wide ? 360 : 160;
        int h = wide ? 140 : 160;
        byte[] png = PNG_CACHE.computeIfAbsent(w + "x" + h + "/" + name, k -> png(w, h, colour(name)));
        return new Reply(200, "image/png", png).header("Cache-Control", "max-age=86400");
    }

    /** A colour from the name (hue by hash), dark enough for white text and apart from its neighbours. */
    static int colour(String name) {
        int hash = name.replaceAll("\\.png$", "").hashCode();
        float hue = ((hash & 0x7fffffff) % 360) / 360f;
        return hsb(hue, 0.55f, 0.75f);
    }

    /** HSB to 0xRRGGBB (as java.awt.Color.HSBtoRGB, without loading AWT). */
    static int hsb(float hue, float saturation, float brightness) {
        float h = (hue - (float) Math.floor(hue)) * 6f;
        float f = h - (float) Math.floor(h);
        float p = brightness * (1 - saturation);
        float q = brightness * (1 - saturation * f);
        float t = brightness * (1 - saturation * (1 - f));
        float r;
        float g;
        float b;
        switch ((int) h) {
            case 0: r = brightness; g = t; b = p; break;
            case 1: r = q; g = brightness; b = p; break;
            case 2: r = p; g = brightness; b = t; break;
            case 3: r = p; g = q; b = brightness; break;
            case 4: r = t; g = p; b = brightness; break;
            default: r = brightness; g = p; b = q; break;
        }
        return ((int) (r * 255 + 0.5f) << 16) | ((int) (g * 255 + 0.5f) << 8) | (int) (b * 255 + 0.5f);
    }

    /** A w x h RGB PNG: the colour, with a lighter band across the middle third. */
    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            int lr = Math.min(255, ((rgb >> 16) & 0xff) + 60);
            int lg = Math.min(255, ((rgb >> 8) & 0xff) + 60);
            int lb = Math.min(255, (rgb & 0xff) + 60);
            for (int y = 0; y < h; y++) {
                raw.write(0);
                boolean band = y >= h / 3 && y < 2 * h / 3;
                for (int x = 0; x < w; x++) {
                    raw.write(band ? lr : (rgb >> 16) & 0xff);
                    raw.write(band ? lg : (rgb >> 8) & 0xff);
                    raw.write(band ? lb : rgb & 0xff);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!deflater.finished()) {
                z.write(buf, 0, deflater.deflate(buf));
            }
            deflater.end();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", z.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    // ------------------------------------------------------------------ pages

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String layout(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + esc(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:12px;color:#222}a{color:#0a58a8}"
                + ".card{display:block;border:1px solid #ddd;border-radius:4px;padding:8px;margin:8px 0;text-decoration:none}"
                + ".price{font-weight:bold}.msrp{text-decoration:line-through;color:#888}</style></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    /** CMS pages by path (deals pages also without their "qlp/"), then product and category pages by URL path; else 404. */
    static Reply page(Req r, Store s) {
        String path = r.path.replaceAll("^/+", "").replaceAll("/+$", "");
        Catalog.CmsPage cms = s.catalog.cms_pages.get(path);
        if (cms == null) {
            // A deals deep link (/qlp/<page>) hands the app only <page>, which it loads at the web base.
            cms = s.catalog.cms_pages.get("qlp/" + path);
        }
        if (cms != null) {
            return Reply.html(200, cms.deals != null || !cms.categories.isEmpty() ? dealsPage(s, cms) : layout(cms.title, "<p>" + esc(cms.body) + "</p>"));
        }
        Catalog.Product p = s.catalog.productByUrlPath(path);
        if (p != null) {
            Catalog.Variant v = p.listVariant();
            return Reply.html(200, layout(p.name, "<img src=\"" + s.image(p.images.isEmpty() ? "none.png" : p.images.get(0))
                    + "\" width=\"160\" height=\"160\"><p class=\"price\">Rs. " + v.primary().price + "</p><p class=\"msrp\">Rs. "
                    + v.msrp + "</p><p>" + esc(p.desc) + "</p>"));
        }
        Catalog.Category c = s.catalog.categoryByUrlPath(path);
        if (c != null) {
            StringBuilder sb = new StringBuilder();
            for (Catalog.Product each : s.catalog.products) {
                if (!each.disabled && s.catalog.inCategory(each, c.id)) {
                    sb.append(productLink(s, each));
                }
            }
            return Reply.html(200, layout(c.name, sb.toString()));
        }
        return Reply.html(404, layout("Page not found", "<p>There is no page at /" + esc(path) + "</p>"));
    }

    static String productLink(Store s, Catalog.Product p) {
        Catalog.Variant v = p.listVariant();
        return "<a class=\"card\" href=\"" + s.origin + "/" + p.url_path + "\">"
                + "<span class=\"favorite-icon\">&#9825;</span> " + esc(p.name) + "<br><span class=\"price\">Rs. "
                + v.primary().price + "</span> <span class=\"msrp\">Rs. " + v.msrp + "</span></a>";
    }

    /** The deals landing page: a deal list's products and category links, all as shop URLs. */
    static String dealsPage(Store s, Catalog.CmsPage page) {
        StringBuilder sb = new StringBuilder();
        Catalog.Deal deal = page.deals == null ? null : s.catalog.deals.get(page.deals);
        if (deal != null) {
            sb.append("<h2>").append(esc(deal.label)).append("</h2>");
            for (int id : deal.products) {
                Catalog.Product p = s.catalog.productById.get(id);
                if (p != null && !p.disabled) {
                    sb.append(productLink(s, p));
                }
            }
        }
        if (!page.categories.isEmpty()) {
            sb.append("<h2>Shop by category</h2>");
            for (int id : page.categories) {
                Catalog.Category c = s.catalog.categoryById.get(id);
                if (c != null) {
                    sb.append("<a class=\"card\" href=\"").append(s.origin).append('/').append(c.url_path).append("\">")
                            .append(esc(c.name)).append("</a>");
                }
            }
        }
        return layout(page.title, sb.toString());
    }
}
