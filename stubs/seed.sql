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
-- 3001 still valid (daily), 3002 made last week with no validity (daily), 3003 and 3004 from
-- January 2026 (historic: one by validity, one by date with no validity). 3002's FIPE code comes
-- only from its own id_versao, looked up when caversao is after v09.1.
INSERT INTO cxavalia (avaliacao, nro_avafabrica, filial, data, dtvalidade, destina_se, chassis, placa, anofabric,
  anomodelo, procedencia, nroportas, quilometr, combustivel, cor, id_versao, vlrmercado, vlrvenda, vlravalia,
  observacao1, observacao2, cgccpf) VALUES
  (3001, 'FAB3001', 1, CURRENT_DATE - INTERVAL 5 DAY, CURRENT_DATE + INTERVAL 10 DAY, 2, '3AVAL000000003001', 'AVA3001',
   2019, 2020, 'N', 4, 45000, '3G', 'PRATA AVAL3', 3001, 80000.50, 85000, 75000.25, 'PARA-CHOQUE RISCADO', ' E PNEUS GASTOS', 3000000000001),
  (3002, NULL, 1, CURRENT_DATE - INTERVAL 3 DAY, NULL, 3, '3AVAL000000003002', 'AVA3002',
   2015, 2015, 'I', 2, 98000, '3G', NULL, 3002, 40000, 42000, 38000, 'SEM AVARIAS', NULL, 3000000000002),
  (3003, 'FAB3003', 1, '2026-01-10', '2026-01-20', 4, '3AVAL000000003003', 'AVA3003',
   2018, 2018, 'N', 4, 60000, '3G', NULL, NULL, 50000, 52000, 47000, 'HISTORICO VALIDADE', NULL, 3000000000001),
  (3004, NULL, 1, '2026-01-15', NULL, 1, '3AVAL000000003004', 'AVA3004',
   2017, 2017, NULL, 4, 70000, NULL, NULL, NULL, 30000, 31000, 29000, 'HISTORICO DATA', NULL, 3000000000002);
INSERT INTO cxvervei (chassis, id_versao) VALUES ('3AVAL000000003001', 3001);
INSERT INTO tsqvpver (id_versao, codigofipe) VALUES (3001, '003001-1'), (3002, '003002-2');
INSERT INTO cxcombus (combustivel, descricao) VALUES ('3G', 'GASOLINA AVAL');
INSERT INTO cxcores (codigocor, descrcor, cordenatran) VALUES (3001, 'PRATA AVAL3', 0), (3002, 'PRATA AVAL3', 13);
INSERT INTO tsavaite (avaliacao, chave_reserva, dt_termino_garantia, manuais, revisoes, alienacao) VALUES
  (3001, 'X', '2027-06-30', 'X', ' ', 'X');
INSERT INTO cipessoa (cgccpf, tppessoa, nomepessoa, nomeguerra, dtfundacao) VALUES
  (3000000000001, 1, 'DANIEL AVALIADO', 'DANIEL', '1975-02-03'),
  (3000000000002, 1, 'ELISA AVALIADA', 'ELISA', '1990-07-08');
INSERT INTO tsficava (id_avaliacao, sequencia, ativo, id_prospe, dt_vinculacao, repasse) VALUES
  (3001, 1, 'S', 3009, '2026-11-01', 'N'),
  (3001, 2, 'S', 3001, CURRENT_DATE - INTERVAL 4 DAY, 'S');
INSERT INTO tsprospe (id_prospe, dealer, filial, pedvenda) VALUES (3001, 12345, 1, 3001);
INSERT INTO tsqualif (id_prospe, sequencia, aceitaavalia, motivoavalia) VALUES (3001, 1, 'S', 0), (3001, 2, 'N', 5);

-- Schedules of AVALIACAO_USADOS: a daily manual one and a historic one over January 2026.
INSERT INTO tdosftp (dealer, cod_layout, frequencia, dttransmi, hrtransmi, dtinicio, dtfim, ativo, geracao) VALUES
  (12345, 3, 'D', CURRENT_DATE, '00:00', NULL, NULL, 'S', 'M'),
  (12345, 3, 'H', CURRENT_DATE, '00:00', '2026-01-01', '2026-01-31', 'S', 'M');



-- ORDEM_SERVICO (4): sample rows and schedules.



-- PRE_PAGO (5): sample rows and schedules.
-- 5001 closed yesterday with customer and TDB package, 5002 not closed yet (both daily),
-- 5003 closed in February 2026 (historic). Agent 1 is FUNCIONARIO's (department OFICINA).
INSERT INTO tscaprep (id_contrato, numerocontrato, filial, cgccpf, tppessoa, id_agente, chassis, kmatual, status,
  dtstatus, dtfechamento) VALUES
  (5001, 50001, 1, 5000000000001, 1, 1, '5PRPG000000005001', 15000, 'S', CURRENT_DATE - INTERVAL 1 DAY, CURRENT_DATE - INTERVAL 1 DAY),
  (5002, 50002, 1, 5000000000002, 1, 1, '5PRPG000000005002', 500, 'S', CURRENT_DATE - INTERVAL 2 DAY, NULL),
  (5003, 50003, 1, 5000000000002, 1, 1, '5PRPG000000005003', 30000, 'D', '2026-02-10', '2026-02-10');
INSERT INTO tsmoprep (id_contrato, datamov, horamov) VALUES
  (5001, CURRENT_DATE - INTERVAL 1 DAY, '09:15'),
  (5001, CURRENT_DATE - INTERVAL 1 DAY, '10:30'),
  (5002, CURRENT_DATE - INTERVAL 2 DAY, '08:00'),
  (5003, '2026-02-10', '16:45');
INSERT INTO cipessoa (cgccpf, tppessoa, nomepessoa, nomeguerra, dtfundacao) VALUES
  (5000000000001, 1, 'CARLOS PREPAGO', 'CARLOS', '1980-05-20'),
  (5000000000002, 1, 'FERNANDA PREPAGO', 'FERNANDA', '1992-09-09');
INSERT INTO ciendere (nro_endere, cgccpf, tppessoa, tipoendereco, complemento, bairro, cidade, cep, fone, celular, endeletronic) VALUES
  (5001, 5000000000001, 1, 'R', 'AP 51', 'CENTRO', 5001, '13050-001', '1935005001', '19995005001', 'carlos@prepago.test');
INSERT INTO ciendcep (nro_endere, tplograd, lograd, numero) VALUES (5001, 'RUA', 'DAS PALMEIRAS', '500');
INSERT INTO cicidade (cidade, nomecidade, ufederacao) VALUES (5001, 'CAMPINAS', 'SP');
INSERT INTO cicadfis (cgccpf, tppessoa, sexo, trcargo, fone, ramal) VALUES (5000000000001, 1, 'M', 'ENGENHEIRO', '1932225001', 51);
INSERT INTO clcldept (id_cldept, cgccpf, tppessoa) VALUES (5001, 5000000000001, 1);
INSERT INTO clcontat (id_cldept, recpropag, recsms, formacontato) VALUES (5001, 'S', 'N', 'EMAIL');
INSERT INTO ciintpes (id_intpes, nro_endere, dtocorrencia) VALUES (5001, 5001, '2026-11-01'), (5002, 5001, '2026-11-20');
INSERT INTO tsreprep (id_reprep, id_contrato, id_revisao, id_plmanut, sintoma_fora) VALUES (5001, 5001, 5001, 5001, 'S5001');
INSERT INTO tsreplma (id_revisao, id_plmanut, sintoma) VALUES (5001, 5001, 'PACOTE 10000 KM');
INSERT INTO cssintom (sintoma, descrsintom) VALUES ('S5001', 'TROCA DE PALHETAS');
INSERT INTO csservic (id_servico, codservico, descrprodserv) VALUES (5001, 'S5001', 'TROCA DE OLEO E FILTRO');
INSERT INTO tsseprep (id_contrato, id_reprep, id_servico) VALUES (5001, 5001, 5001);

-- Schedules of PRE_PAGO: a daily manual one and a historic one over February 2026.
INSERT INTO tdosftp (dealer, cod_layout, frequencia, dttransmi, hrtransmi, dtinicio, dtfim, ativo, geracao) VALUES
  (12345, 5, 'D', CURRENT_DATE, '00:00', NULL, NULL, 'S', 'M'),
  (12345, 5, 'H', CURRENT_DATE, '00:00', '2026-02-01', '2026-02-28', 'S', 'M');



-- VAREJO (6): sample rows and schedules.



-- CREDITO_CLIENTE (7): sample rows and schedules.



-- APS (8): sample rows and schedules.



-- ISC (9): sample rows and schedules.



-- ORCAMENTO (10): sample rows and schedules.



-- PRE_OS (11): sample rows and schedules.



-- PACOTE_SERVICO (12): sample rows and schedules.


