/*
 * Plain data holder for the more-apps feed. Datum is Serializable so that Utils can save lists of
 * it, and its public String fields are read and written directly.
 */
package quavetro.kids.music.songs.piano.model;

import java.io.Serializable;

/**
 * The more-apps feed. Each entry of its "data" array is one Datum.
 */
public class ServiceModel {

    public static class Datum implements Serializable {
        public String id;
        public String appName;
        public String appIcon;
        public String appLink;
        public String packageName;
        public String point;
    }
}
