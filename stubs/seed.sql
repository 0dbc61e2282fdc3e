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
-- Order 4001 closed yesterday (customer a company: its notes also come out as complementary
-- notes), order 4002 closed 20 days ago (only in the 'H' schedule), order 4003 cancelled yesterday.
INSERT INTO cipessoa (cgccpf, tppessoa, nomepessoa, nomeguerra, dtfundacao) VALUES
  (4000000000001, 2, 'TRANSPORTES QUATRO LTDA', 'QUATRO', '1998-02-10'),
  (40000000002, 1, 'MARIA CLIENTE SOUZA', 'MARIA', '1980-05-20'),
  (40000000003, 1, 'CARLOS CONSULTOR', 'CARLOS', '1975-01-01'),
  (40000000004, 1, 'PAULO TECNICO', 'PAULO', '1990-07-07');
INSERT INTO coagente (id_agente, cgccpf, tppessoa, ativo) VALUES
  (4001, 40000000003, 1, 'S'), (4002, 40000000004, 1, 'S');
INSERT INTO cicidade (cidade, nomecidade, ufederacao) VALUES (4001, 'CAMPINAS', 'SP');
INSERT INTO ciendere (nro_endere, cgccpf, tppessoa, seqendereco, complemento, bairro, cidade, cep, fone, celular, endeletronic) VALUES
  (4001, 4000000000001, 2, 1, 'GALPAO 4', 'DISTRITO INDUSTRIAL', 4001, '13040-001', '1932224001', '19940004001', 'frota@quatro.example'),
  (4002, 40000000002, 1, 1, 'APTO 42', 'CAMBUÍ', 4001, '13025-002', '1932224002', '19940004002', 'maria@example.com');
INSERT INTO ciendcep (nro_endere, tplograd, lograd, numero) VALUES
  (4001, 'AV', 'DAS INDUSTRIAS', '400'), (4002, 'RUA', 'DAS FLORES', '42');
INSERT INTO ciintpes (nro_endere, dtocorrencia) VALUES (4001, '2025-01-10'), (4002, '2025-02-20');
INSERT INTO cicadfis (cgccpf, tppessoa, sexo, trcargo, fone) VALUES (40000000002, 1, 'F', 'ENGENHEIRA', '1932004002');
INSERT INTO tspessoa (id_prospe, cgccpf, tppessoa, ramal) VALUES (4002, 40000000002, 1, 42);
INSERT INTO clcldept (id_cldept, cgccpf, tppessoa) VALUES (4001, 4000000000001, 2), (4002, 40000000002, 1);
INSERT INTO clcontat (id_cldept, recpropag, recsms, formacontato) VALUES (4001, 'S', 'N', 'EMAIL'), (4002, 'N', 'S', 'SMS');
INSERT INTO cxcadast (chassis, filialcadast, dtentrega, novousado) VALUES
  ('4TDOSCHASSI000001', 1, '2023-06-30', 'N'), ('4TDOSCHASSI000002', 1, '2019-11-05', 'U');
INSERT INTO cscapas (id_oscapa, ordemserv, filial, id_agente, nro_proprietario, chassis, quilometr, dtabertura, hrabertura,
                     dtpreventr, hrpreventr, dtfechament, hrfechament, aguardarecep, id_osanter, observacao, vistoriapeca) VALUES
  (4001, 4001, 1, 4001, 4001, '4TDOSCHASSI000001', 41000, CURRENT_DATE - INTERVAL 2 DAY, '08:15',
   CURRENT_DATE - INTERVAL 1 DAY, '17:00', CURRENT_DATE - INTERVAL 1 DAY, '16:40', 'S', 0, 'LAVAR O VEICULO', 'S'),
  (4002, 4002, 1, 4002, 4002, '4TDOSCHASSI000002', 42000, CURRENT_DATE - INTERVAL 21 DAY, '09:00',
   CURRENT_DATE - INTERVAL 20 DAY, '12:00', CURRENT_DATE - INTERVAL 20 DAY, '11:30', 'N', 4001, 'CLIENTE RETORNO', 'N'),
  (4003, 4003, 1, 4001, 4002, '4TDOSCHASSI000002', 42100, CURRENT_DATE - INTERVAL 1 DAY, '10:00',
   CURRENT_DATE, '10:00', NULL, NULL, 'N', 0, 'DESISTIU', 'N');
INSERT INTO csmotca (id_oscapa, dtcancelam, hrcancelam) VALUES (4003, CURRENT_DATE - INTERVAL 1 DAY, CURRENT_DATE - INTERVAL 1 DAY + INTERVAL 11 HOUR);
INSERT INTO cnresulo (resultorcam, descrresulo) VALUES ('APR4', 'APROVADO');
INSERT INTO cnorccap (id_orccap, nroorcament, filial, ordemserv, resultorcam, dtresultado) VALUES
  (4001, 4101, 1, 4001, 'APR4', CURRENT_DATE - INTERVAL 2 DAY), (4002, 4102, 1, 4002, 'CXA', CURRENT_DATE - INTERVAL 19 DAY);
INSERT INTO cspreos (id_preos, nro_preos, id_oscapa, filial) VALUES (4001, 4201, 4001, 1);
INSERT INTO csagetoy (id_agetoy, id_preos, filial, colaboravendas, agendativo, dtentrega, hrentrega, dtchegada, hrchegada) VALUES
  (4001, 4001, 1, 'COLAB4', 'S', CURRENT_DATE - INTERVAL 1 DAY, '18:00', CURRENT_DATE - INTERVAL 2 DAY, '08:00');
INSERT INTO cscontat (id_oscapa, contato) VALUES (4001, 'FALAR COM JOSE');
INSERT INTO csitenme (id_oscapa, nroitem) VALUES (4001, 1);
-- Repairs, services (with their technician) and parts of orders 4001 and 4002.
INSERT INTO csitens (id_oscapa, nroitem, tpordem, descritem) VALUES
  (4001, 1, 'C', 'REVISAO 10 MIL KM'), (4001, 2, 'C', 'BARULHO NA SUSPENSAO'), (4002, 1, 'G', 'TROCA DE PASTILHAS');
INSERT INTO cssintom (sintoma, descrsintom) VALUES ('MAPETOY4010', 'REVISAO 10 MIL');
INSERT INTO csitensp (id_oscapa, nroitem, sintoma) VALUES (4001, 1, 'MAPETOY4010');
INSERT INTO csactsm (id_oscapa, dificuldade, provauxilio, visitatecnica, mostrapecassub, detalhes) VALUES
  (4001, 'N', 'N', 'S', 'S', 'RUIDO CONFIRMADO');
INSERT INTO csacitem (id_oscapa, nroitem, complemitem) VALUES (4001, 2, 'BUCHA TROCADA');
INSERT INTO csacserv (id_oscapa, nroitem, complemserv) VALUES (4001, 1, 'CONFERIR NIVEL');
INSERT INTO csservic (id_servico, codservico, descrprodserv, tempopadrao, valorservico) VALUES
  (4001, '4REV10', 'REVISAO 10 MIL', 1.50, 120.00), (4002, '4PAST', 'TROCA PASTILHA', 1.00, 90.00);
INSERT INTO csserexe (id_oscapa, nroitem, id_servico, descrservico, temporeal, unitario, tempopadrao) VALUES
  (4001, 1, 4001, 'REVISAO 10 MIL', 1.25, 80.00, 1.50), (4002, 1, 4002, 'TROCA PASTILHA', 0.75, 90.00, 1.00);
INSERT INTO cstempos (id_oscapa, nroitem, id_servico, id_agente) VALUES (4001, 1, 4001, 4002), (4002, 1, 4002, 4002);
INSERT INTO tsseprep (id_contrato, id_reprep, id_servico) VALUES (4001, 4001, 4001);
INSERT INTO cmgrupos (id_grupos, tpgrupo) VALUES (4001, 'O'), (4002, 'A');
INSERT INTO cmprodut (produto, descrprodut, id_grupos) VALUES ('4FILTRO', 'FILTRO DE OLEO', 4001), ('4TAPETE', 'TAPETE', 4002);
INSERT INTO cspecasa (id_oscapa, nroitem, produto, descrproduto, quantidade, unitario) VALUES
  (4001, 1, '4FILTRO', 'FILTRO DE OLEO', 1.00, 35.50), (4001, 2, '4TAPETE', 'TAPETE', 2.00, 99.90);
-- Notes: 4001 (parts and services) and 4002 (a complement) of order 4001, 4003 (services, later
-- cancelled) of order 4002.
INSERT INTO crcondpg (condpgto, descrcondpg) VALUES (4001, 'A VISTA');
INSERT INTO cttptran (tipotransacao, compvend, complemento) VALUES (4001, 'S', 'N'), (4002, 'S', 'S');
INSERT INTO cttransa (transacao, tipotransacao, mvtotransacao) VALUES (4001, 4001, 'S'), (4002, 4002, 'S');
INSERT INTO cnnfcapa (id_nfcapa, filial, nronota, serienf, dtnota, hrnota, cgccpf, tppessoa, nro_endere, id_agente, condpgto, transacao,
                      ordemserv, totnfiscal, valordesc, cancelada) VALUES
  (4001, 1, 4001, '1', CURRENT_DATE - INTERVAL 1 DAY, '16:45', 4000000000001, 2, 4001, 4001, 4001, 4001, 4001, 354.80, 1.50, 'N'),
  (4002, 1, 4002, '1', CURRENT_DATE - INTERVAL 1 DAY, '17:05', 4000000000001, 2, 4001, 4001, 4001, 4002, 4001, 10.00, 0.00, 'N'),
  (4003, 1, 4003, '2', CURRENT_DATE - INTERVAL 20 DAY, '11:40', 40000000002, 1, 4002, 4002, 4001, 4001, 4002, 90.00, 0.00, 'S');
INSERT INTO cnintnot (id_nfcapa, codalteracao, dtocorrencia) VALUES (4003, 3, CURRENT_DATE - INTERVAL 19 DAY);
INSERT INTO cnnfitem (id_nfitem, id_nfcapa, nrolinha, id_grupos, mercadoria, descritem, quantidade, valoritem, valoracresc, valordesc) VALUES
  (4001, 4001, 1, 4001, '4FILTRO', 'FILTRO DE OLEO', 1, 35.50, 0.00, 0.50),
  (4002, 4001, 2, 4002, '4TAPETE', 'TAPETE', 2, 199.80, 0.00, 1.00),
  (4003, 4002, 1, 4001, '4FILTRO', 'FILTRO DE OLEO', 1, 10.00, 0.00, 0.00);
INSERT INTO cnnfserv (id_nfcapa, id_servico, quantidade, valoritem, valoracresc) VALUES
  (4001, 4001, 1, 120.00, 0.00), (4003, 4002, 1, 90.00, 0.00);
INSERT INTO tsratite (id_nfcapa, valorcusto) VALUES (4001, 150.25), (4002, 6.00);

-- Schedules of ORDEM_SERVICO: a manual daily one (yesterday) and a manual historic one (last 30 days).
INSERT INTO tdosftp (dealer, cod_layout, frequencia, dttransmi, hrtransmi, dtinicio, dtfim, ativo, geracao) VALUES
  (12345, 4, 'D', CURRENT_DATE, '00:00', NULL, NULL, 'S', 'M'),
  (12345, 4, 'H', CURRENT_DATE, '00:00', CURRENT_DATE - INTERVAL 30 DAY, CURRENT_DATE - INTERVAL 1 DAY, 'S', 'M');



-- PRE_PAGO (5): sample rows and schedules.



-- VAREJO (6): sample rows and schedules.



-- CREDITO_CLIENTE (7): sample rows and schedules.



-- APS (8): sample rows and schedules.



-- ISC (9): sample rows and schedules.



-- ORCAMENTO (10): sample rows and schedules.



-- PRE_OS (11): sample rows and schedules.



-- PACOTE_SERVICO (12): sample rows and schedules.


