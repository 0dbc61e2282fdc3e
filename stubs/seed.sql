-- Stand-in for the dealer database's configuration rows: one dealer (code 12345) with one branch
-- (filial 1), the product 25 parameters pointing at the local folders and the stand-in FTP server
-- that stubs/start makes, and the 12 layout descriptions. No schedules: tests insert their own.

INSERT INTO cofilial (filial) VALUES (1);

INSERT INTO cfinsfab (filial, cgccpf, tppessoa, inscricao, nomempfabri)
VALUES (1, 59104760000191, 2, 12345, 'FABRICANTE STAND-IN');

INSERT INTO caparam (produto, filial, parametro, valor) VALUES
  (25, 1, 'DIRGE', '/var/tmp/tdos/dirge'),
  (25, 1, 'FTPUR', 'localhost'),
  (25, 1, 'FTPUS', 'tdos'),
  (25, 1, 'FTPPA', 'Ftp2Standin'),
  (25, 1, 'DIRUP', '/upload'),
  (25, 1, 'DIRDL', '/download');

INSERT INTO caversao (versao) VALUES ('v09.1');

INSERT INTO desclay (cod_layout, descr) VALUES
  (1, 'BALCÃO'),
  (2, 'FUNCIONARIO'),
  (3, 'AVALIACAO_USADOS'),
  (4, 'ORDEM_SERVICO'),
  (5, 'PRE_PAGO'),
  (6, 'VAREJO'),
  (7, 'CREDITO_CLIENTE'),
  (8, 'APS'),
  (9, 'ISC'),
  (10, 'ORCAMENTO'),
  (11, 'PRE_OS'),
  (12, 'PACOTE_SERVICO');

-- FUNCIONARIO (2): employees of branch 1; the inactive one and the one with cgccpf 0 too.
INSERT INTO codivisa (id_divisao, filial) VALUES (10, 1);
INSERT INTO codeptos (id_deptos, id_divisao, nomedepto) VALUES (20, 10, 'OFICINA');
INSERT INTO cosetor (id_setor, id_deptos, tpsetor) VALUES (30, 20, 'O');
INSERT INTO cocargos (cargo, descrcargo) VALUES (1, 'CONSULTOR TECNICO'), (2, 'VENDEDOR');
INSERT INTO cipessoa (cgccpf, tppessoa, nomepessoa, nomeguerra, dtfundacao) VALUES
  (11122233344, 1, 'ANA PEREIRA', 'ANA', '1985-04-12'),
  (55566677788, 1, 'BRUNO COSTA', 'BRUNO', '1979-11-30'),
  (0, 1, 'SEM CPF', 'SEM', NULL);
INSERT INTO coagente (id_agente, cgccpf, tppessoa, ativo, id_setor, cargo) VALUES
  (1, 11122233344, 1, 'S', 30, 1),
  (2, 55566677788, 1, 'N', 30, 2),
  (3, 0, 1, 'S', 30, 1);

-- Schedules of FUNCIONARIO: a daily automatic one due since 00:00 and a manual one.
INSERT INTO tdosftp (dealer, cod_layout, frequencia, dttransmi, hrtransmi, dtinicio, dtfim, ativo, geracao) VALUES
  (12345, 2, 'D', CURRENT_DATE, '00:00', NULL, NULL, 'S', 'A'),
  (12345, 2, 'D', CURRENT_DATE, '00:00', NULL, NULL, 'S', 'M');

-- BALCÃO (1): sample rows and schedules.



-- AVALIACAO_USADOS (3): sample rows and schedules.



-- ORDEM_SERVICO (4): sample rows and schedules.



-- PRE_PAGO (5): sample rows and schedules.



-- VAREJO (6): sample rows and schedules.



-- CREDITO_CLIENTE (7): sample rows and schedules.



-- APS (8): sample rows and schedules.



-- ISC (9): sample rows and schedules.



-- ORCAMENTO (10): sample rows and schedules.
-- Budgets of branch 1: 10001 approved yesterday (with an OS, items and the linked invoice 10001)
-- and 10002 still open from 10 days ago, for the 'D' schedule; 10003 approved in March 2025,
-- 10004 open from March 2025 with no number (linked invoice 10002) and 10005 cancelled ('CXA',
-- left out), for the 'H' one. Invoices 10003 (yesterday) and 10004 (March 2025) are linked to no
-- budget. Dealer 10010 (branch 10) has its own unlinked invoice 10005 of yesterday.
INSERT INTO cfinsfab (filial, cgccpf, tppessoa, inscricao, nomempfabri)
VALUES (10, 59104760000191, 2, 10010, 'CONCESSIONARIA 10010');
INSERT INTO caparam (produto, filial, parametro, valor) VALUES
  (25, 10, 'FTPUR', 'localhost'), (25, 10, 'FTPUS', 'tdos'), (25, 10, 'FTPPA', 'Ftp2Standin'), (25, 10, 'DIRUP', '/upload');
INSERT INTO crcondpg (condpgto, descrcondpg) VALUES (10001, 'A VISTA'), (10002, '30/60 DIAS');
INSERT INTO cttptran (tipotransacao, compvend) VALUES (10001, 'S');
INSERT INTO cttransa (transacao, tipotransacao, mvtotransacao) VALUES (10001, 10001, 'S');
INSERT INTO cntpitem (tpitem, exigeprodut) VALUES (10001, 'S');
INSERT INTO cmgrupos (id_grupos, tpgrupo) VALUES (10001, 'O'), (10002, 'A');
INSERT INTO coagente (id_agente, cgccpf, tppessoa, ativo) VALUES (10001, 10000000000101, 1, 'S');
INSERT INTO cipessoa (cgccpf, tppessoa, nomepessoa, dtfundacao) VALUES
  (10000000000001, 1, 'CARLOS ORCAMENTO', '1980-05-20'),
  (10000000000002, 1, 'DANIELA ORCAMENTO', '1975-08-15');
INSERT INTO cicidade (cidade, nomecidade, ufederacao) VALUES (10001, 'SOROCABA', 'SP');
INSERT INTO ciendere (nro_endere, cgccpf, tppessoa, complemento, bairro, cidade, cep, fone, celular, endeletronic) VALUES
  (10001, 10000000000001, 1, 'AP 10', 'CENTRO', 10001, '18010-000', '1530001001', '15990001001', 'carlos@orc10.test'),
  (10002, 10000000000002, 1, NULL, 'JARDIM', 10001, '18020-000', '1530001002', NULL, 'daniela@orc10.test');
INSERT INTO ciendcep (nro_endere, tplograd, lograd, numero) VALUES
  (10001, 'RUA', 'DAS FLORES', '100'), (10002, 'AV', 'SAO PAULO', '2000');
INSERT INTO ciintpes (nro_endere, dtocorrencia) VALUES (10001, '2025-02-01');
INSERT INTO clclient (cgccpf, tppessoa, dtcadastro) VALUES (10000000000001, 1, '2020-01-10'), (10000000000002, 1, '2021-06-30');
INSERT INTO cicadfis (cgccpf, tppessoa, sexo, trcargo, fone, ramal) VALUES (10000000000001, 1, 'M', 'ENGENHEIRO', '1530002001', 12);
INSERT INTO clcldept (id_cldept, cgccpf, tppessoa) VALUES (10001, 10000000000001, 1);
INSERT INTO clcontat (id_cldept, recpropag, recsms, formacontato) VALUES (10001, 'S', 'N', 'EMAIL');
INSERT INTO cscapas (ordemserv, filial, dtabertura, hrabertura) VALUES (10001, 1, CURRENT_DATE - INTERVAL 6 DAY, '08:30');
INSERT INTO cnorccap (id_orccap, nroorcament, filial, ordemserv, serie, nro_endere, condpgto, id_agente, resultorcam,
                      dtresultado, dtorcament, obserorccapa) VALUES
  (10001, 10001, 1, 10001, '9BR10001', 10001, 10001, 10001, 'APR', CURRENT_DATE - INTERVAL 1 DAY,
   CURRENT_DATE - INTERVAL 6 DAY, 'TROCA DE PASTILHAS'),
  (10002, 10002, 1, 0, '0', 10002, 10002, 10001, NULL, NULL, CURRENT_DATE - INTERVAL 10 DAY, 'AGUARDA CLIENTE'),
  (10003, 10003, 1, 0, '9BR10003', 10002, 10002, 10001, 'APR', '2025-03-12', '2025-03-10', NULL),
  (10004, 0, 1, 0, NULL, 10001, 10001, 10001, NULL, NULL, '2025-03-11', NULL),
  (10005, 10005, 1, 0, NULL, 10001, 10001, 10001, 'CXA', '2025-03-12', '2025-03-10', NULL);
INSERT INTO cnorcite (id_orccap, nrolinha, id_servico, textocodigo, descrprodserv, tpordem, quantidade, unitario, descunit) VALUES
  (10001, 1, 10001, 'REV10', 'REVISAO 10 MIL KM', 'C', 1, 350.00, 0),
  (10001, 2, NULL, 'PF-10001', 'PASTILHA DE FREIO', 'C', 2, 120.50, 10.00),
  (10002, 1, NULL, 'TP-10002', 'TAPETE DE BORRACHA', 'C', 1, 89.90, 0),
  (10003, 1, 10003, 'ALI10', 'ALINHAMENTO', 'C', 1, 95.00, 5.00),
  (10004, 1, NULL, 'TP-10002', 'TAPETE DE BORRACHA', 'C', 1, 89.90, 0);
INSERT INTO cnnfcapa (id_nfcapa, filial, nronota, serienf, dtnota, hrnota, dttransacao, hrtransacao, cgccpf, tppessoa,
                      nro_endere, id_agente, condpgto, transacao, ordemserv, totnfiscal) VALUES
  (10001, 1, 10001, 'U', CURRENT_DATE - INTERVAL 1 DAY, '10:15', CURRENT_DATE - INTERVAL 1 DAY, '10:20',
   10000000000001, 2, 10001, 10001, 10001, 10001, 0, 231.00),
  (10002, 1, 10002, 'U', '2025-03-11', '16:00', '2025-03-11', '16:05', 10000000000001, 2, 10001, 10001, 10001, 10001, 0, 89.90),
  (10003, 1, 10003, 'U', CURRENT_DATE - INTERVAL 1 DAY, '11:00', CURRENT_DATE - INTERVAL 1 DAY, '11:05',
   10000000000002, 2, 10002, 10001, 10002, 10001, 0, 64.00),
  (10004, 1, 10004, 'U', '2025-03-13', '09:00', '2025-03-13', '09:10', 10000000000002, 2, 10002, 10001, 10002, 10001, 0, 45.00),
  (10005, 10, 10005, 'U', CURRENT_DATE - INTERVAL 1 DAY, '15:00', CURRENT_DATE - INTERVAL 1 DAY, '15:10',
   10000000000002, 2, 10002, 10001, 10001, 10001, 0, 77.00);
INSERT INTO cnorcnf (id_orccap, id_nfcapa) VALUES (10001, 10001), (10004, 10002);
INSERT INTO cnnfitem (id_nfitem, id_nfcapa, nrolinha, tpitem, id_grupos, mercadoria, descritem, tpordem, quantidade,
                      valoritem, valoracresc, valordesc, valoricms, valoriss) VALUES
  (10001, 10001, 1, 10001, 10001, 'PF-10001', 'PASTILHA DE FREIO', 'C', 2, 120.50, 0, 10.00, 21.69, 0),
  (10002, 10002, 1, 10001, 10002, 'TP-10002', 'TAPETE DE BORRACHA', 'C', 1, 89.90, 0, 0, 16.18, 0),
  (10003, 10003, 1, 10001, 10001, 'PF-10001', 'PASTILHA DE FREIO', 'C', 1, 64.00, 0, 0, 11.52, 0),
  (10004, 10004, 1, 10001, 10002, 'TP-10002', 'TAPETE DE BORRACHA', 'C', 1, 45.00, 0, 0, 8.10, 0),
  (10005, 10005, 1, 10001, 10001, 'PF-10001', 'PASTILHA DE FREIO', 'C', 1, 77.00, 0, 0, 13.86, 0);
INSERT INTO cmestoqu (produto, filial, unitario, valorcontabil) VALUES ('PF-10001', 1, 120.50, 80.00), ('TP-10002', 1, 89.90, 50.00);
INSERT INTO cnnfpcof (id_nfitem, valorpis, valorcofins) VALUES (10001, 1.99, 9.16), (10002, 1.48, 6.83);
INSERT INTO tsgmpagd (filial, id_nfcapa, cancelamento, devolucao) VALUES (1, 10001, 'N', 'N'), (1, 10003, 'N', 'N');

-- Schedules of ORCAMENTO: manual daily ones of dealers 12345 and 10010 and a manual historic one
-- (March 2025) of dealer 12345.
INSERT INTO tdosftp (dealer, cod_layout, frequencia, dttransmi, hrtransmi, dtinicio, dtfim, ativo, geracao) VALUES
  (12345, 10, 'D', CURRENT_DATE, '00:00', NULL, NULL, 'S', 'M'),
  (12345, 10, 'H', CURRENT_DATE, '00:00', '2025-03-01', '2025-03-31', 'S', 'M'),
  (10010, 10, 'D', CURRENT_DATE, '00:00', NULL, NULL, 'S', 'M');



-- PRE_OS (11): sample rows and schedules.



-- PACOTE_SERVICO (12): sample rows and schedules.


