// Stand-in for the chain's POS web services (stubs/pos-server): not the real service.
// Tiny writer for the compact SOAP answers: no whitespace between elements; null values and empty
// objects or vectors are left out (the client reads an absent one as null).
package posserver;

import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Deque;

final class Xml {
    private final StringBuilder sb = new StringBuilder();
    private final Deque<Integer> starts = new ArrayDeque<>();

    Xml open(String name) {
        starts.push(sb.length());
        sb.append('<').append(name).append('>');
        return this;
    }

    Xml close(String name) {
        int start = starts.pop();
        if (sb.length() == start + name.length() + 2)
            sb.setLength(start);
        else
            sb.append("</").append(name).append('>');
        return this;
    }

    /** A scalar: text for strings, ints and booleans, plain decimals for Double; null is left out. */
    Xml add(String name, Object value) {
        if (value == null)
            return this;
        String text = value instanceof Double ? num((Double) value) : value.toString();
        return open(name).text(text).close(name);
    }

    /** A vector of scalars, e.g. orderTypes/string or storeId/int. */
    Xml list(String name, String element, Collection<?> values) {
        if (values == null)
            return this;
        open(name);
        for (Object v : values)
            add(element, v);
        return close(name);
    }

    Xml text(String text) {
        sb.append(esc(text));
        return this;
    }

    static String num(double d) {
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}
