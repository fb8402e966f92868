/*
 * Masks words from a list. init builds a character tree (a trie) from the words and publishes it
 * by swapping the volatile root. filter walks the text and, at each position, asks matchLength for
 * the longest listed word starting there. filter reads the root once, so an init running at the
 * same time never mixes two trees within one call.
 */
package com.dorredor.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Masks sensitive words in text. Matching is longest-first at each position, over a word tree
 * built by init().
 */
public class SensitiveWordUtils {

    private static final SensitiveWordUtils INSTANCE = new SensitiveWordUtils();

    private volatile Node mRoot = new Node();

    private SensitiveWordUtils() {
    }

    public static SensitiveWordUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the word list.
     */
    public static void init(Set<String> words) {
        // The new tree is built completely before it is assigned, so readers see either the old
        // tree or the whole new one; a null set gives an empty tree that matches nothing.
        Node root = new Node();
        if (words != null) {
            for (String word : words) {
                if (word == null || word.isEmpty()) continue;
                Node node = root;
                for (int i = 0; i < word.length(); i++) {
                    char c = word.charAt(i);
                    Node next = node.children.get(c);
                    if (next == null) {
                        next = new Node();
                        node.children.put(c, next);
                    }
                    node = next;
                }
                // Marks where a word ends; a word that is a prefix of another, like "ab" and
                // "abc", ends on an inner node.
                node.isEnd = true;
            }
        }
        INSTANCE.mRoot = root;
    }

    /**
     * Every character of a sensitive word is replaced by mask, e.g. "abc" with "*" gives "***".
     */
    public String filter(String text, String mask) {
        if (text == null || text.isEmpty()) return text;
        Node root = mRoot;
        StringBuilder result = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            int length = matchLength(root, text, i);
            if (length > 0) {
                // One mask is appended per matched character, so a multi-character mask makes the
                // result longer than the text.
                for (int k = 0; k < length; k++) result.append(mask);
                i += length;
            } else {
                result.append(text.charAt(i));
                i++;
            }
        }
        return result.toString();
    }

    private static int matchLength(Node root, String text, int start) {
        Node node = root;
        int matched = 0;
        for (int i = start; i < text.length(); i++) {
            node = node.children.get(text.charAt(i));
            if (node == null) break;
            // The walk continues past a match to look for a longer word: with "ab" and "abcd" in
            // the tree and the text "abcx", "ab" matches at 'b', then 'x' has no child, and 2 is
            // returned.
            if (node.isEnd) matched = i - start + 1;
        }
        return matched;
    }

    private static final class Node {
        final Map<Character, Node> children = new HashMap<>();
        boolean isEnd;
    }
}
