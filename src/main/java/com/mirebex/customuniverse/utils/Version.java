package com.mirebex.customuniverse.utils;

import java.util.Objects;

/**
 * Version of up to three numeric parts, compared major first, then minor, then update.
 */
public class Version {

    private int major, minor, update;

    /**
     * Null only for null input; any other string yields a Version.
     */
    public static Version tryBuildFrom(String s) {
        if(s == null) return null;
        return new Version(s);
    }

    public Version(String s) {

        // "1.20" gives 1.20.0. Parts after the third are ignored.
        String[] split = s.split("\\.");

        // Parsing stops at the first non-numeric part. Earlier parts keep their values and the
        // rest stay 0, so "1.x.3" gives 1.0.0.
        try {

            this.major = split.length>0?Integer.parseInt(split[0]):0;
            this.minor = split.length>1?Integer.parseInt(split[1]):0;
            this.update= split.length>2?Integer.parseInt(split[2]):0;
        }catch(Exception ex) {}
    }

    public Version(int major, int minor) {
        this(major, minor, 0);
    }

    public Version(int major, int minor, int update) {
        this.major = major;
        this.minor = minor;
        this.update = update;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getUpdate() {
        return update;
    }


    /**
     * Is this Version before the other Version?
     */
    public boolean before(Version v) {

        // Lexicographic comparison: 1.9.5 is before 1.10.0 because 9 < 10.
        return major<v.major||(major==v.major&&(minor<v.minor||(minor==v.minor&&update<v.update)));

    }

    /**
     * Is this Version before or the same as the other Version?
     */
    public boolean beforeOrSame(Version v) {

        return major<v.major||(major==v.major&&(minor<v.minor||(minor==v.minor&&update<=v.update)));

    }

    /**
     * Is this Version after the other Version?
     */
    public boolean after(Version v) {

        // && binds tighter than ||, so this mirrors before(). 2.1.0 is after 2.0.9.
        return (major>v.major)||(major==v.major&&(minor>v.minor||(minor==v.minor)&&update>v.update));

    }

    /**
     * Is this Version after or the same as the other Version?
     */
    public boolean afterOrSame(Version v) {

        return major>v.major||(major==v.major&&(minor>v.minor||(minor==v.minor)&&update>=v.update));

    }

    /**
     * Is this Version the same as the other Version?
     */
    public boolean is(Version v) {

        return major==v.major&&minor==v.minor&&update==v.update;

    }

    /**
     * Equal when all three parts match, consistent with hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Version version = (Version) o;
        return is(version);
    }

    @Override
    public int hashCode() {
        return Objects.hash(major, minor, update);
    }
}
