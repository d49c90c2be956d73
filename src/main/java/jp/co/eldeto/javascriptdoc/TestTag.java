package jp.co.eldeto.javascriptdoc;

/**
 * テストタグクラス
 * This Class Test.
 */
public class TestTag {

    /**
     * Returns a fixed HTML fragment, so callers receive markup rather than plain text.
     */
    public static String url() {
        return "<strong><i>intra-mart</i></strong>";
    }
}
