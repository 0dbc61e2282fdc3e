package stubs.informix;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Informix server's SQL dialect: rewrites the Informix idioms that the project's
 * SQL uses into MariaDB SQL. Text inside quoted literals ('...' or "...") is never changed.
 */
public final class InformixSql {

    private static final Pattern LITERAL = Pattern.compile("'[^']*'|\"[^\"]*\"");
    private static final Pattern FIRST = Pattern.compile("select\\s+first\\s+(\\d+)\\s+");

    /** Each rule: pattern (applied to lower-cased text outside literals) and its replacement. */
    private static final String[][] RULES = {
        // set isolation to dirty read -> set session transaction isolation level read uncommitted
        {"\\bset\\s+isolation\\s+to\\s+dirty\\s+read\\b", "set session transaction isolation level read uncommitted"},
        // informix.tsagente -> tsagente (owner-qualified names: the owner is dropped)
        {"\\binformix\\.", ""},
        // COUNT (*) -> count(*) (MariaDB takes no space between a built-in function and its parenthesis)
        {"\\bcount\\s+\\(", "count("},
        // cgccpf = 59104760000191where -> 59104760000191 where (a number run into a keyword)
        {"(?<![\\w.])(\\d+)(where|and|or|left|right|inner|join|order|group|union|from|having|on)\\b", "$1 $2"},
        // CAST(x AS DATETIME YEAR TO DAY) -> cast(x as date)
        {"\\bas\\s+datetime\\s+year\\s+to\\s+day\\b", "as date"},
        // CAST('2020-01-01 00:00:00' AS DATETIME YEAR TO SECOND) -> cast('...' as datetime)
        {"\\bas\\s+datetime\\s+year\\s+to\\s+(second|minute|hour|fraction(\\s*\\(\\d\\))?)", "as datetime"},
        // to_char(d, '%Y-%m-%d') -> date_format(d, '%Y-%m-%d') (same format letters)
        {"\\bto_char\\s*\\(", "date_format("},
        // today - 30 -> (curdate() - interval 30 day): a DATE, not a number
        {"\\btoday\\s*-\\s*(\\d+)\\b", "(curdate() - interval $1 day)"},
        // today -> curdate()
        {"\\btoday\\b", "curdate()"},
        // current >= tdosftp.hrtransmi -> curtime() >= tdosftp.hrtransmi (hrtransmi is a TIME)
        {"\\bcurrent\\b", "curtime()"},
        // (dtvcto - cxpdvend.dtpedido) -> datediff(dtvcto, cxpdvend.dtpedido): DATE minus DATE in days
        {"(?<![\\w.])((?:\\w+\\.)?dt\\w*)\\s*-\\s*((?:\\w+\\.)?dt\\w*)\\b", "datediff($1, $2)"},
        // tppessoaficha == 1 -> tppessoaficha = 1
        {"(?<![=!<>])==(?!=)", "="},
    };
    private static final Pattern[] PATTERNS = new Pattern[RULES.length];
    static {
        for (int i = 0; i < RULES.length; i++) {
            PATTERNS[i] = Pattern.compile(RULES[i][0]);
        }
    }

    private InformixSql() {
    }

    public static String translate(String sql) {
        if (sql == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        Matcher m = LITERAL.matcher(sql);
        int at = 0;
        while (m.find()) {
            out.append(code(sql.substring(at, m.start()))).append(m.group());
            at = m.end();
        }
        return firstToLimit(out.append(code(sql.substring(at))).toString());
    }

    /** Undelimited identifiers are case-insensitive in Informix (CSACSERV, codFtp): lower-case them. */
    private static String code(String part) {
        String s = part.toLowerCase(Locale.ROOT);
        for (int i = 0; i < RULES.length; i++) {
            s = PATTERNS[i].matcher(s).replaceAll(RULES[i][1]);
        }
        return s;
    }

    /** select first 5 a from t order by a -> select a from t order by a limit 5 (end of that select). */
    private static String firstToLimit(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\'' || c == '"') {
                i = skipLiteral(s, i);
                continue;
            }
            Matcher f = FIRST.matcher(s).region(i, s.length());
            if (f.lookingAt() && (i == 0 || !Character.isLetterOrDigit(s.charAt(i - 1)))) {
                int end = endOfSelect(s, f.end());
                s = s.substring(0, i) + "select " + s.substring(f.end(), end) + " limit " + f.group(1) + s.substring(end);
            }
        }
        return s;
    }

    /** The position of the ')' closing the select's parenthesis, a ';', or the end of the text. */
    private static int endOfSelect(String s, int from) {
        int depth = 0;
        for (int i = from; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\'' || c == '"') {
                i = skipLiteral(s, i);
            } else if (c == '(') {
                depth++;
            } else if ((c == ')' && depth-- == 0) || (c == ';' && depth == 0)) {
                return i;
            }
        }
        return s.length();
    }

    private static int skipLiteral(String s, int open) {
        int close = s.indexOf(s.charAt(open), open + 1);
        return close < 0 ? s.length() : close;
    }
}
