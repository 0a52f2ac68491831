/*
 * Part of the stand-in shop server (see ShopServer): the catalogue's files under /files/. An uploaded
 * file or one shipped in stubs/shopserver/files/ is sent as it is (the start video, the font); other images are
 * made here as one solid colour per name (size WxH when the name ends in _WxH), a product's foreground png
 * (its name holds _fg_; it is drawn over the design) is that colour as a frame round a clear middle, a template's zip
 * holds its configure.plist (from the catalogue) and its above/bg/display images (above, the front image,
 * is a frame round a clear middle so that the photo windows under it show), and any other zip
 * or apk is a zip holding a note.
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class FileApi {

    /** The shipped files, relative to the working directory (the project root under Maven). */
    static final String FILES_DIR = "stubs/shopserver/files";

    private static final Pattern SIZE = Pattern.compile("_(\\d+)x(\\d+)\\.\\w+$");

    static void register(ShopServer s) {
        s.on("/files/", req -> {
            // "@..." after a name asks for a processed image (size, style): the image is sent as it is
            String name = req.path.substring("/files/".length()).replaceFirst("@.*$", "");
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            if (s.uploads.containsKey(name)) {
                return new ShopServer.Raw(200, ext.equals("png") ? "image/png" : ext.equals("jpg") ? "image/jpeg"
                        : "application/octet-stream", s.uploads.get(name));
            }
            Path shipped = Paths.get(FILES_DIR, name);
            if (!name.contains("..") && Files.isRegularFile(shipped)) {
                return new ShopServer.Raw(200, ext.equals("mp4") ? "video/mp4" : "application/octet-stream",
                        Files.readAllBytes(shipped));
            }
            switch (ext) {
                case "png":
                case "jpg":
                    return new ShopServer.Raw(200, "image/" + (ext.equals("png") ? "png" : "jpeg"),
                            ext.equals("png") && name.contains("_fg_") ? frame(name) : image(name, ext));
                case "zip":
                case "apk":
                    return new ShopServer.Raw(200, "application/zip", zip(s, req.path));
                default:
                    return new ShopServer.Raw(404, "text/plain; charset=utf-8",
                            ("no file " + req.path).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    /** A solid image whose colour follows from its name, so that different images look different. */
    static byte[] image(String name, String format) throws IOException {
        return encode(solid(name, BufferedImage.TYPE_INT_RGB), format);
    }

    private static BufferedImage solid(String name, int type) {
        Matcher m = SIZE.matcher(name);
        boolean sized = m.find();
        int w = sized ? Integer.parseInt(m.group(1)) : 120;
        int h = sized ? Integer.parseInt(m.group(2)) : 120;
        BufferedImage img = new BufferedImage(w, h, type);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.9f);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        return img;
    }

    private static byte[] encode(BufferedImage img, String format) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format.equals("png") ? "png" : "jpeg", out);
        return out.toByteArray();
    }

    /** The zip of the template whose material_url + ".zip" is this path, else a zip with a note. */
    private static byte[] zip(ShopServer s, String path) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            JsonObject template = null;
            for (JsonElement t : s.getCatalogue().getAsJsonArray("templates")) {
                if ((t.getAsJsonObject().get("material_url").getAsString() + ".zip").equals(path)) {
                    template = t.getAsJsonObject();
                }
            }
            if (template == null) {
                entry(zip, "README.txt", ("stand-in file for " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                entry(zip, "configure.plist", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\">"
                        + plist(template.get("plist")) + "</plist>\n").getBytes(StandardCharsets.UTF_8));
                for (String image : new String[]{"above.png", "bg.png", "display.png"}) {
                    entry(zip, image, image.equals("above.png") ? frame(path + "/" + image) : image(path + "/" + image, "png"));
                }
            }
        }
        return bytes.toByteArray();
    }

    /** The named solid image with all but a 6 px frame made transparent. */
    private static byte[] frame(String name) throws IOException {
        BufferedImage img = solid(name, BufferedImage.TYPE_INT_ARGB);
        for (int y = 6; y < img.getHeight() - 6; y++) {
            for (int x = 6; x < img.getWidth() - 6; x++) {
                img.setRGB(x, y, 0);
            }
        }
        return encode(img, "png");
    }

    private static void entry(ZipOutputStream zip, String name, byte[] content) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(content);
        zip.closeEntry();
    }

    /** JSON as an XML plist value: object → dict, array → array, text → string, numbers, booleans. */
    private static String plist(JsonElement e) {
        StringBuilder out = new StringBuilder();
        if (e.isJsonObject()) {
            out.append("<dict>");
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                out.append("<key>").append(xml(f.getKey())).append("</key>").append(plist(f.getValue()));
            }
            out.append("</dict>");
        } else if (e.isJsonArray()) {
            out.append("<array>");
            for (JsonElement item : e.getAsJsonArray()) {
                out.append(plist(item));
            }
            out.append("</array>");
        } else if (e.getAsJsonPrimitive().isBoolean()) {
            out.append(e.getAsBoolean() ? "<true/>" : "<false/>");
        } else if (e.getAsJsonPrimitive().isNumber()) {
            String n = e.getAsString();
            out.append(n.matches("-?\\d+") ? "<integer>" + n + "</integer>" : "<real>" + n + "</real>");
        } else {
            out.append("<string>").append(xml(e.getAsString())).append("</string>");
        }
        return out.toString();
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
