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
-- Two closed service orders with a follow-up (taagenda): 8001 contacted yesterday (daily and
-- historic schedules), with its questionnaire, dissatisfaction reasons and actions; 8002 planned 20
-- days ago (historic schedule only), not reached, its action with no realization date (0001-01-01).
INSERT INTO cipessoa (cgccpf, tppessoa, nomepessoa, nomeguerra, dtfundacao) VALUES
  (8000000000101, 1, 'ELAINE ROCHA', 'ELAINE', '1988-03-03'),
  (8000000000201, 1, 'JOAO ALVES', 'JOAO', '1970-02-14'),
  (8000000000202, 1, 'PAULA DIAS', 'PAULA', '1983-09-09');
INSERT INTO coagente (id_agente, cgccpf, tppessoa, ativo, id_setor, cargo) VALUES
  (8011, 8000000000101, 1, 'S', NULL, NULL);
INSERT INTO ciendere (nro_endere, cgccpf, tppessoa, seqendereco, tipoendereco, endereco, complemento, bairro, cidade, cep, fone, celular, endeletronic, principal) VALUES
  (8301, 8000000000201, 1, 1, 'RES', 'RUA OITO 81', NULL, 'VILA OITO', NULL, '80000-001', '1180000001', '11980000001', 'joao@exemplo.com', 'S'),
  (8302, 8000000000202, 1, 1, 'RES', 'RUA OITO 82', NULL, 'VILA OITO', NULL, '80000-002', '1180000002', '11980000002', 'paula@exemplo.com', 'S');
INSERT INTO cscapas (id_oscapa, ordemserv, filial, id_agente, nro_proprietario, chassis, quilometr, dtabertura, hrabertura, dtfechament, hrfechament, aguardarecep, id_osanter) VALUES
  (8001, 8101, 1, 8011, 8301, '9BR80000000000001', 18000, CURRENT_DATE - INTERVAL 3 DAY, '07:45', CURRENT_DATE - INTERVAL 2 DAY, '16:30', 'N', 0),
  (8002, 8102, 1, 8011, 8302, '9BR80000000000002', 42000, CURRENT_DATE - INTERVAL 25 DAY, '10:15', CURRENT_DATE - INTERVAL 24 DAY, '11:00', 'N', 0);
INSERT INTO csitens (id_oscapa, nroitem, tpordem, descritem) VALUES
  (8001, 1, 'CSR', 'REPARO DOS FREIOS'),
  (8002, 1, 'REV', 'REVISAO 40000 KM');
INSERT INTO csacserv (id_oscapa, nroitem, complemserv) VALUES (8001, 1, 'SERVICO NAO REALIZADO');
INSERT INTO taagenda (id_oscapa, sequencia, filial, status, dtprevista, dtefetiva, dtreagenda, prioriacomp, horariovisita, resultcontato, comentario) VALUES
  (8001, 1, 1, 2, CURRENT_DATE - INTERVAL 1 DAY, CURRENT_DATE - INTERVAL 1 DAY, NULL, 'N', 'MANHA', 'N01', 'CLIENTE ATENDIDO'),
  (8002, 1, 1, 1, CURRENT_DATE - INTERVAL 20 DAY, NULL, NULL, 'C', 'TARDE', 'F02', 'NUMERO NAO EXISTE');
INSERT INTO tapesqui (id_oscapa, sequencia, seqpesquisa, resposta, comentario, nota) VALUES
  (8001, 1, 1, 'N', 'P1 PASTILHA NAO TROCADA', 0),
  (8001, 1, 2, 'N', 'P2 ATRASO DE UMA HORA', 0),
  (8001, 1, 3, 'S', 'P3 ESPERA CURTA', 0),
  (8001, 1, 4, 'N', 'ISC PRECO ALTO', 0),
  (8001, 1, 5, 'A', 'PP81', 0),
  (8001, 1, 6, NULL, 'FALTOU LAVAR O CARRO', 8);
INSERT INTO tapergun (id_pergunta, txt_pergunta, opcaoa, opcaob, opcaoc) VALUES
  (81, 'INDICARIA A CONCESSIONARIA', 'SIM', 'NAO', 'TALVEZ');
INSERT INTO taregins (id_oscapa, sequencia, id_insatisfacao) VALUES (8001, 1, 3), (8001, 1, 5);
INSERT INTO taracsub (id_oscapa, sequencia, acoes_causa, acoes_contramedida, responsavel_causa, data_prevista, data_realizada) VALUES
  (8001, 1, 'PASTILHA EM FALTA', 'PEDIDO URGENTE DE PECAS', 8011, CURRENT_DATE - INTERVAL 1 DAY, CURRENT_DATE - INTERVAL 1 DAY),
  (8002, 1, 'AGENDA CHEIA', 'AMPLIAR HORARIOS', 8011, CURRENT_DATE + INTERVAL 10 DAY, '0001-01-01');
-- Schedules of APS: daily (yesterday: 8001) and historic (the last 30 days: 8001 and 8002).
INSERT INTO tdosftp (dealer, cod_layout, frequencia, dttransmi, hrtransmi, dtinicio, dtfim, ativo, geracao) VALUES
  (12345, 8, 'D', CURRENT_DATE, '00:00', NULL, NULL, 'S', 'M'),
  (12345, 8, 'H', CURRENT_DATE, '00:00', CURRENT_DATE - INTERVAL 30 DAY, CURRENT_DATE, 'S', 'M');



-- ISC (9): sample rows and schedules.



-- ORCAMENTO (10): sample rows and schedules.



-- PRE_OS (11): sample rows and schedules.
-- Two pre-service orders: 11001 scheduled for tomorrow at the client's address 11301 (daily and
-- historic schedules); 11002 scheduled 10 days ago with no address on the schedule (nro_endere 0,
-- the empty address row below), so its client is read through the OS owner 11302 (historic only).
-- Each has one repair item, one part and one service in its budget.
INSERT INTO cosetor (id_setor, id_deptos, tpsetor) VALUES (11030, 11020, 'O');
INSERT INTO codeptos (id_deptos, id_divisao, nomedepto) VALUES (11020, 11010, 'RECEPCAO ONZE');
INSERT INTO cicidade (cidade, nomecidade, ufederacao) VALUES (11901, 'CAMPINAS', 'SP');
INSERT INTO cipessoa (cgccpf, tppessoa, nomepessoa, nomeguerra, dtfundacao) VALUES
  (11000000101, 1, 'DANIEL SOUZA', 'DANIEL', '1990-01-01'),
  (11000000000201, 1, 'CARLOS SILVA', 'CARLOS', '1980-05-10'),
  (11000000000202, 1, 'MARIA LIMA', 'MARIA', '1975-08-20');
INSERT INTO coagente (id_agente, cgccpf, tppessoa, ativo, id_setor, cargo) VALUES
  (11011, 11000000101, 1, 'S', 11030, 1);
INSERT INTO ciendere (nro_endere, cgccpf, tppessoa, seqendereco, tipoendereco, endereco, complemento, bairro, cidade, cep, fone, celular, endeletronic, principal) VALUES
  (11301, 11000000000201, 1, 1, 'RES', 'RUA DAS FLORES 110', 'APTO 11', 'CENTRO', 11901, '11000-001', '1130000001', '11990000001', 'carlos@exemplo.com', 'S'),
  (11302, 11000000000202, 1, 1, 'RES', 'AV BRASIL 1102', 'CASA 2', 'JARDIM', 11901, '11000-002', '1130000002', '11990000002', 'maria@exemplo.com', 'S'),
  (0, 0, 1, 0, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL);
INSERT INTO ciendcep (nro_endere, tplograd, lograd, numero) VALUES
  (11301, 'RUA', 'DAS FLORES', '110'),
  (11302, 'AV', 'BRASIL', '1102');
INSERT INTO ciintpes (id_intpes, nro_endere, dtocorrencia) VALUES
  (11801, 11301, CURRENT_DATE - INTERVAL 5 DAY),
  (11802, 11302, CURRENT_DATE - INTERVAL 6 DAY),
  (11803, 0, CURRENT_DATE - INTERVAL 30 DAY);
INSERT INTO cicadfis (cgccpf, tppessoa, sexo, trcargo, fone, ramal) VALUES
  (11000000000201, 1, 'M', 'ENGENHEIRO', '1133330001', 11),
  (11000000000202, 1, 'F', 'PROFESSORA', '1133330002', 0);
INSERT INTO clcldept (id_cldept, cgccpf, tppessoa, id_deptos) VALUES (11701, 11000000000201, 1, 11020);
INSERT INTO clcontat (id_cldept, recpropag, recsms, formacontato) VALUES (11701, 'S', 'N', 'EMAIL');
INSERT INTO cscapas (id_oscapa, ordemserv, filial, id_agente, nro_proprietario, chassis, quilometr, dtabertura, hrabertura, aguardarecep, id_osanter) VALUES
  (11501, 11601, 1, 11011, 11301, '9BR11000000000001', 11000, CURRENT_DATE, '08:00', 'N', 0),
  (11502, 11602, 1, 11011, 11302, '9BR11000000000002', 22000, CURRENT_DATE - INTERVAL 10 DAY, '09:00', 'S', 11500);
INSERT INTO cspreos (id_preos, nro_preos, id_oscapa, filial, observacao) VALUES
  (11001, 11101, 11501, 1, 'CLIENTE TRAZ A PECA'),
  (11002, 11102, 11502, 1, 'LIGAR ANTES DE ENTREGAR');
INSERT INTO csagetoy (id_agetoy, id_preos, filial, nro_endere, id_agente, chassis, placa, quilometr, dtprevista, hrprevista, dtentrega, hrentrega, aguarda_pc, colaboravendas, agendativo, motcan) VALUES
  (11201, 11001, 1, 11301, 11011, '9BR11000000000001', 'ABC1101', 11000, CURRENT_DATE + INTERVAL 1 DAY, '08:30', CURRENT_DATE + INTERVAL 2 DAY, '17:00', 'S', 'S', 'S', NULL),
  (11202, 11002, 1, 0, 11011, '9BR11000000000002', 'ABC1102', 22000, CURRENT_DATE - INTERVAL 10 DAY, '09:00', CURRENT_DATE - INTERVAL 9 DAY, '18:00', 'N', 'N', 'S', NULL);
INSERT INTO csageite (id_agetoy, nroitem, tpordem, descrservico, sintoma) VALUES
  (11201, 1, 'REV', 'REVISAO 10000 KM', 'R10K'),
  (11202, 1, 'CSR', 'BARULHO NA SUSPENSAO', 'SUSP');
INSERT INTO csitenme (id_oscapa, nroitem, id_agetoy) VALUES (11501, 1, 11201);
INSERT INTO cnorccap (id_orccap, nroorcament, filial) VALUES (11401, 11451, 1), (11402, 11452, 1);
INSERT INTO cspreosi (id_preos, nroitem, id_orccap) VALUES (11001, 1, 11401), (11002, 1, 11402);
INSERT INTO cnorcite (id_orccap, nrolinha, id_servico, produto, textocodigo, descrprodserv, tpordem, quantidade, unitario) VALUES
  (11401, 1, NULL, 'FILTRO-OLEO-11', NULL, 'FILTRO DE OLEO', 'REV', 1.00, 45.50),
  (11401, 2, 11001, NULL, 'SRV-OLEO-11', 'TROCA DE OLEO', 'REV', 1.00, 120.00),
  (11402, 1, NULL, 'AMORTECEDOR-11', NULL, 'AMORTECEDOR DIANTEIRO', 'CSR', 2.00, 310.00),
  (11402, 2, 11002, NULL, 'SRV-SUSP-11', 'REVISAO DA SUSPENSAO', 'CSR', 1.00, 180.00);
-- Schedules of PRE_OS: daily (scheduled from today on: 11001) and historic (delivered in the
-- last/next 30 days: 11001 and 11002).
INSERT INTO tdosftp (dealer, cod_layout, frequencia, dttransmi, hrtransmi, dtinicio, dtfim, ativo, geracao) VALUES
  (12345, 11, 'D', CURRENT_DATE, '00:00', NULL, NULL, 'S', 'M'),
  (12345, 11, 'H', CURRENT_DATE, '00:00', CURRENT_DATE - INTERVAL 30 DAY, CURRENT_DATE + INTERVAL 30 DAY, 'S', 'M');



-- PACOTE_SERVICO (12): sample rows and schedules.


