/*
 * Registers MIME types in two shared static maps as each constant is constructed, then answers
 * lookups by exact type string or by file extension. Each nested subclass's constants register
 * themselves when that subclass is first initialized, so a lookup only sees types of subclasses
 * already initialized; Mime.detect("css") returns null unless Mime.Text has been initialized. The
 * per-subclass byExtension and byType methods pass a filter to detectFirst or detectType, so an
 * extension shared across groups, such as "js" or "mp4", resolves to the member of the subclass
 * asked for.
 */
package com.bralevo.utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Mime {
    /**
     * Maps an extension to every registered Mime that lists it, and several can share one key:
     * "xml" holds App.XHTML and Text.XML. Mime does not override equals or hashCode, so each set
     * holds instances by identity.
     */
    private static Map<String, Set<Mime>> extMap = new HashMap<>();
    /**
     * Registering the same type string again replaces the earlier entry.
     */
    private static Map<String, Mime> typeMap = new HashMap<>();
    private String type;

    /**
     * Registers this instance in both maps before returning, which is how the constant
     * initializers below fill the lookup tables. Extensions are stored as given, so they must
     * already be lowercase and trimmed for detect to find them.
     */
    protected Mime(String type, String... exts){
        this.type = type;
        typeMap.put(type, this);
        for(String ext: exts){
            Set<Mime> mimes = extMap.get(ext);
            if(mimes == null) {
                mimes = new HashSet<Mime>();
                extMap.put(ext, mimes);
            }
            mimes.add(this);
        }
    }

    public String type(){ return type; }
    @Override public String toString(){ return type(); }


    /**
     * Matches the type string exactly, with no case folding or trimming.
     */
    public static Mime detectType(String type){ return typeMap.get(type); }
    /**
     * Lowercases and trims first, so "PNG " finds the "png" entry. It returns null when no type
     * lists the extension and otherwise the stored set itself. A null extension throws
     * NullPointerException.
     */
    public static Set<Mime> detect(String ext){ return extMap.get(ext.toLowerCase().trim()); }

    protected static Mime detectType(String type, Filter<Mime> filter) {
        Mime mime = detectType(type);
        // Yields null both for an unknown type and for a known type of another subclass, e.g.
        // Image.byType("text/css").
        return mime == null || !filter.accept(mime) ? null : mime;
    }
    /**
     * Returns the first filter match in HashSet iteration order, which is unspecified. If two
     * types of the same subclass shared an extension, the one returned would not be fixed.
     */
    protected static Mime detectFirst(String ext, Filter<Mime> filter) {
        Set<Mime> mimes = detect(ext);
        if(mimes != null)
            for(Mime mime: mimes)
                if(filter.accept(mime))
                    return mime;
        return null;
    }

    public static class App extends Mime {
        public App(String type, String... exts) {
            super(type, exts);
        }

        /**
         * BIN, Text.PLAIN, Audio.BASIC and Audio.VORBIS list no extension, so only type lookups
         * reach them.
         */
        public static final App BIN         = new App("application/octet-stream");
        public static final App JSON        = new App("application/json", "json");
        public static final App JS          = new App("application/javascript", "js");
        /**
         * Shares "xml" with Text.XML, so Mime.detect("xml") returns both and only a subclass
         * filter picks one.
         */
        public static final App XHTML       = new App("application/xhtml+xml", "xhtml", "xml");
    }

    public static class Text extends Mime {
        public Text(String type, String... exts) {
            super(type, exts);
        }

        public static final Text PLAIN      = new Text("text/plain");
        public static final Text XML        = new Text("text/xml", "xml");
        public static final Text HTML       = new Text("text/html", "html", "htm");
        public static final Text CSS        = new Text("text/css", "css");
        /**
         * Shares "js" with App.JS. Text.byExtension("js") returns this constant because the filter
         * drops the App instance.
         */
        public static final Text JS         = new Text("text/javascript", "js");

        static final Filter<Mime> filter = new Filter<Mime>() {
            @Override public boolean accept(Mime mime) {
                return mime instanceof Text;
            }
        };

        /**
         * The filter only admits Text instances, so the cast holds and the result is a Text or
         * null. The other subclasses follow the same pattern.
         */
        public static Text byExtension(String ext){ return (Text)detectFirst(ext, filter); }
        public static Text byType(String type){ return (Text)detectType(type, filter); }
    }

    public static class Image extends Mime {
        public Image(String type, String... exts) {
            super(type, exts);
        }

        public static final Image JPEG       = new Image("image/jpeg", "jpeg", "jpg");
        public static final Image PNG        = new Image("image/png", "png");
        public static final Image GIF        = new Image("image/gif", "gif");
        public static final Image SVG        = new Image("image/svg+xml", "svg");
        public static final Image PJPEG      = new Image("image/pjpeg", "pjpeg", "pjpg");
        public static final Image ICO        = new Image("image/vnd.microsoft.icon", "ico");

        static final Filter<Mime> filter = new Filter<Mime>() {
            @Override public boolean accept(Mime mime) {
                return mime instanceof Image;
            }
        };

        public static Image byExtension(String ext){ return (Image)detectFirst(ext, filter); }
        public static Image byType(String type){ return (Image)detectType(type, filter); }
    }

    public static class Font extends Mime {
        public Font(String type, String... exts) {
            super(type, exts);
        }

        public static final Font OTF        = new Font("font/otf", "otf");
        public static final Font TTF        = new Font("font/ttf", "ttf");
        public static final Font SFNT       = new Font("font/sfnt", "sfnt");
        public static final Font WOFF       = new Font("font/woff", "woff");
        public static final Font WOFF2      = new Font("font/woff2", "woff2");
        public static final Font EOT        = new Font("application/vnd.ms-fontobject", "eot");

        static final Filter<Mime> filter = new Filter<Mime>() {
            @Override public boolean accept(Mime mime) {
                return mime instanceof Font;
            }
        };
        public static Font byExtension(String ext){ return (Font)detectFirst(ext, filter); }
        public static Font byType(String type){ return (Font)detectType(type, filter); }
    }

    /**
     * Common supertype of Video and Audio with no constants, filter or lookup of its own.
     */
    public static class Media extends Mime {
        protected Media(String type, String... exts) {
            super(type, exts);
        }
    }

    public static class Video extends Media {
        public Video(String type, String... exts) {
            super(type, exts);
        }

        public static final Video MPEG      = new Video("video/mpeg", "mpeg", "mpg");
        public static final Video MP4       = new Video("video/mp4", "mp4");
        public static final Video M4V       = new Video("video/x-m4v", "m4v");
        public static final Video FLV       = new Video("video/x-flv", "flv");
        public static final Video OGG       = new Video("video/ogg", "ogv");
        public static final Video WMV       = new Video("video/x-ms-wmv", "wmv");
        public static final Video QTIME     = new Video("video/quicktime", "mov", "qt");
        public static final Video WEBM      = new Video("video/webm", "webm");
        public static final Video MKV       = new Video("video/x-matroska", "mkv", "mk3d");

        static final Filter<Mime> filter = new Filter<Mime>() {
            @Override public boolean accept(Mime mime) {
                return mime instanceof Video;
            }
        };
        public static Video byExtension(String ext){ return (Video)detectFirst(ext, filter); }
        public static Video byType(String type){ return (Video)detectType(type, filter); }
    }
    public static class Audio extends Media {
        public Audio(String type, String...exts) {
            super(type, exts);
        }
        public static final Audio BASIC    = new Audio("audio/basic");

        public static final Audio WAV      = new Audio("audio/wav", "wav");
        public static final Audio MP3      = new Audio("audio/mpeg", "mp3");
        public static final Audio OGG      = new Audio("audio/ogg", "ogg");
        /**
         * Shares "mp4" with Video.MP4, and WEBM below shares "webm" with Video.WEBM.
         * Video.byExtension and Audio.byExtension each return their own.
         */
        public static final Audio MP4      = new Audio("audio/mp4", "mp4", "m4a");
        public static final Audio VORBIS   = new Audio("audio/vorbis");
        public static final Audio WMA      = new Audio("audio/x-ms-wma", "wma");
        public static final Audio REAL     = new Audio("audio/vnd.rn-realaudio", "ra");

        public static final Audio WEBM     = new Audio("audio/webm", "webm");

        public static final Audio MKA      = new Audio("audio/x-matroska", "mka");

        static final Filter<Mime> filter = new Filter<Mime>() {
            @Override public boolean accept(Mime mime) {
                return mime instanceof Audio;
            }
        };
        public static Audio byExtension(String ext){ return (Audio)detectFirst(ext, filter); }
        public static Audio byType(String type){ return (Audio)detectType(type, filter); }
    }
}
