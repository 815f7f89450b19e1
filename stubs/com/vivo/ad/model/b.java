package com.vivo.ad.model;

/*
 * Stand-in for the channel ad SDK's internal ad model (outside code, not on a registry; its names are the SDK's
 * scrambled ones): it keeps what it is given. Only the members that the app's impression stats read.
 */
public class b {
    /** The ad's extra info: its JSON text and its type. */
    public static class Info {
        private final String json;
        private final String type;

        public Info(String json, String type) {
            this.json = json;
            this.type = type;
        }

        public String s() {
            return json;
        }

        public String e() {
            return type;
        }
    }

    /** The ad's source. */
    public static class Source {
        private final String name;

        public Source(String name) {
            this.name = name;
        }

        public String e() {
            return name;
        }
    }

    private final String id;
    private final String content;
    private final Info info;
    private final int position;
    private final int type;
    private final boolean video;
    private final Source source;

    public b(String id, String content, Info info, int position, int type, boolean video, Source source) {
        this.id = id;
        this.content = content;
        this.info = info;
        this.position = position;
        this.type = type;
        this.video = video;
        this.source = source;
    }

    public String L() {
        return id;
    }

    public String D() {
        return content;
    }

    public Info H() {
        return info;
    }

    public int n() {
        return position;
    }

    public int l() {
        return type;
    }

    public boolean e0() {
        return video;
    }

    public Source g() {
        return source;
    }
}
