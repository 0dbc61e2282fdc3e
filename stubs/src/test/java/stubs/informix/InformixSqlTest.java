package stubs.informix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The Informix idioms of the project's SQL, each as MariaDB must receive it. */
class InformixSqlTest {

    @Test
    void translatesTheIdiomsOutsideLiterals() {
        String[][] cases = {
            {"set isolation to dirty read", "set session transaction isolation level read uncommitted"},
            {"SELECT tdosftp.codFtp FROM TSVWFILA WHERE x = 'AbC'", "select tdosftp.codftp from tsvwfila where x = 'AbC'"},
            {"SELECT first 1 versao FROM caversao order by versao desc  ", "select versao from caversao order by versao desc   limit 1"},
            {"SELECT a, (SELECT FIRST 1 b FROM t WHERE c = ')') d FROM u", "select a, (select b from t where c = ')' limit 1) d from u"},
            {"dttransmi = today AND current >= hrtransmi", "dttransmi = curdate() and curtime() >= hrtransmi"},
            {"data between (today - 30) AND today OR d < today -1", "data between ((curdate() - interval 30 day)) and curdate() or d < (curdate() - interval 1 day)"},
            {"CAST(t0.dtfechamento AS DATETIME YEAR TO DAY)between ? and ?", "cast(t0.dtfechamento as date)between ? and ?"},
            {"t1.dtefetiva > CAST(  '2020-01-01 00:00:00' AS DATETIME YEAR TO SECOND)", "t1.dtefetiva > cast(  '2020-01-01 00:00:00' as datetime)"},
            {"to_char(tsprospe.dt_atualiza, '%Y-%m-%d')", "date_format(tsprospe.dt_atualiza, '%Y-%m-%d')"},
            {"(dtvcto - cxpdvend.dtpedido) as nrodiaspag", "(datediff(dtvcto, cxpdvend.dtpedido)) as nrodiaspag"},
            {"tppessoaficha == 1 AND a <= 2", "tppessoaficha = 1 and a <= 2"},
            {"FROM informix.tsagente T1", "from tsagente t1"},
            {"SELECT COUNT (*) FROM tsagenda", "select count(*) from tsagenda"},
            {"cgccpf = 59104760000191where x = 1 AND y = 59104760000191LEFT JOIN t2", "cgccpf = 59104760000191 where x = 1 and y = 59104760000191 left join t2"},
            {"c = 'today == current'", "c = 'today == current'"},
        };
        for (String[] c : cases) {
            assertEquals(c[1], InformixSql.translate(c[0]), c[0]);
        }
    }
}
