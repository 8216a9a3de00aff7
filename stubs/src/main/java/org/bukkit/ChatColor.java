// Stand-in for the Bukkit API: chat colour and format codes, written for CustomUniverse's own tests and start.
package org.bukkit;

/**
 * The colour and format codes of chat text; each is written as the section sign followed by its code char.
 */
public enum ChatColor {
    BLACK('0'),
    DARK_BLUE('1'),
    DARK_GREEN('2'),
    DARK_AQUA('3'),
    DARK_RED('4'),
    DARK_PURPLE('5'),
    GOLD('6'),
    GRAY('7'),
    DARK_GRAY('8'),
    BLUE('9'),
    GREEN('a'),
    AQUA('b'),
    RED('c'),
    LIGHT_PURPLE('d'),
    YELLOW('e'),
    WHITE('f'),
    MAGIC('k'),
    BOLD('l'),
    STRIKETHROUGH('m'),
    UNDERLINE('n'),
    ITALIC('o'),
    RESET('r');

    private static final char SECTION_SIGN = '\u00A7';

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }

    /** @return whether c, in either case, is the code of some ChatColor */
    private static boolean isCode(char c) {
        char lower = Character.toLowerCase(c);
        for (ChatColor color : values()) {
            if (color.code == lower) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns every altChar that is followed by a valid code char (either case) into the section sign,
     * with the code char lower-cased.
     */
    public static String translateAlternateColorCodes(char altChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i + 1 < chars.length; i++) {
            if (chars[i] == altChar && isCode(chars[i + 1])) {
                chars[i] = SECTION_SIGN;
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    /** Removes every section sign that is followed by a code char (either case), with that char; null gives null. */
    public static String stripColor(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == SECTION_SIGN && i + 1 < text.length() && isCode(text.charAt(i + 1))) {
                i += 2;
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }
}
