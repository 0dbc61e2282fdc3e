-- Stand-in for the dealer database's configuration rows: one dealer (code 12345) with one branch
-- (filial 1), the product 25 parameters pointing at the local folders and the stand-in FTP server
-- that stubs/start makes, and the 12 layout descriptions; then each layout's sample rows and schedules.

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
-- Counter sales of branch 1 (cnnfcapa.tppessoa must match cfinsfab's 2): invoice 1001 with a
-- part and an accessory item, 1002 cancelled with a lubricant item, both in March 2025 (the 'H'
-- schedule), and 1003 of yesterday (the 'D' one); 1004 is an entry (mvtotransacao 'E'), left out.
-- Sellers are FUNCIONARIO's agents 1 and 2.
INSERT INTO crcondpg (condpgto, descrcondpg) VALUES (1001, 'A VISTA'), (1002, '30 DIAS');
INSERT INTO cttptran (tipotransacao, compvend) VALUES (1001, 'S');
INSERT INTO cttransa (transacao, tipotransacao, mvtotransacao) VALUES (1001, 1001, 'S'), (1002, 1001, 'E');
INSERT INTO cntpitem (tpitem, exigeprodut) VALUES (1001, 'S');
INSERT INTO cmgrupos (id_grupos, tpgrupo) VALUES (1001, 'P'), (1002, 'A'), (1003, 'L');
INSERT INTO cnnfcapa (id_nfcapa, filial, codfiscal, nronota, serienf, dtnota, hrnota, dttransacao, hrtransacao,
                      cgccpf, tppessoa, nro_endere, id_agente, condpgto, transacao) VALUES
  (1001, 1, 5102, 1001, 'U', '2025-03-10', '09:15', '2025-03-10', '09:30', 1000000000001, 2, 1001, 1, 1001, 1001),
  (1002, 1, 5102, 1002, 'U', '2025-03-11', '14:05', '2025-03-12', '08:00', 1000000000002, 2, 1002, 2, 1002, 1001),
  (1003, 1, 5102, 1003, 'U', CURRENT_DATE - INTERVAL 1 DAY, '10:40', CURRENT_DATE - INTERVAL 1 DAY, '10:45',
   1000000000001, 2, 1001, 1, 1001, 1001),
  (1004, 1, 1102, 1004, 'U', '2025-03-10', '11:00', '2025-03-10', '11:00', 1000000000001, 2, 1001, 1, 1001, 1002);
INSERT INTO cnnfitem (id_nfcapa, nrolinha, tpitem, id_grupos, quantidade, valoritem) VALUES
  (1001, 1, 1001, 1001, 4, 12.50),
  (1001, 2, 1001, 1002, 1, 89.90),
  (1002, 1, 1001, 1003, 3, 35.00),
  (1003, 1, 1001, 1001, 2, 150.00),
  (1004, 1, 1001, 1001, 1, 99.00);
INSERT INTO tsgmpagd (filial, id_nfcapa, cancelamento, devolucao) VALUES
  (1, 1001, 'N', 'N'), (1, 1002, 'S', 'N'), (1, 1003, 'N', 'S');
INSERT INTO cnintnot (id_nfcapa, codalteracao, dtocorrencia) VALUES (1002, 3, '2025-03-13');
INSERT INTO cipessoa (cgccpf, tppessoa, nomepessoa, nomeguerra) VALUES
  (1000000000001, 2, 'AUTOPECAS BOA VIAGEM LTDA', 'BOA VIAGEM'),
  (1000000000002, 1, 'DIEGO MARTINS', 'DIEGO');
INSERT INTO cicidade (cidade, nomecidade, ufederacao) VALUES (1001, 'CAMPINAS', 'SP');
INSERT INTO ciendere (nro_endere, cgccpf, tppessoa, endereco, complemento, bairro, cidade, cep, principal) VALUES
  (1001, 1000000000001, 2, 'RUA DAS OFICINAS', 'GALPAO 2', 'CENTRO', 1001, '13010-100', 'S'),
  (1002, 1000000000002, 1, 'AV BRASIL', 'APTO 12', 'GUANABARA', 1001, '13073-001', 'S');
INSERT INTO cicadfis (cgccpf, tppessoa, sexo) VALUES (1000000000002, 1, 'M');
INSERT INTO clcldept (id_cldept, cgccpf, tppessoa) VALUES (1001, 1000000000001, 2), (1002, 1000000000002, 1);
INSERT INTO clcontat (id_cldept, endeletronic, fonecli, celucli, ramalcli) VALUES
  (1001, 'compras@boaviagem.com.br', '1932321001', '19991001001', '21'),
  (1002, 'diego@mail.com', '1932321002', '19991001002', NULL);
INSERT INTO chtbnaci (nacional, codpais) VALUES (1001, 1001);
INSERT INTO cipais (codpais, nomepais) VALUES (1001, 'BRASIL');
INSERT INTO chcadfun (cgccpf, nacional) VALUES (1000000000002, 1001);

-- Schedules of BALCÃO: a manual daily one (yesterday: invoice 1003) and a manual historic one
-- (March 2025: invoices 1001 and 1002).
INSERT INTO tdosftp (dealer, cod_layout, frequencia, dttransmi, hrtransmi, dtinicio, dtfim, ativo, geracao) VALUES
  (12345, 1, 'D', CURRENT_DATE, '00:00', NULL, NULL, 'S', 'M'),
  (12345, 1, 'H', CURRENT_DATE, '00:00', '2025-03-01', '2025-03-31', 'S', 'M');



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
-- Order 4001 closed yesterday (customer a company: its notes also come out as complementary
-- notes), order 4002 closed 20 days ago with no promised hour (only in the 'H' schedule), order 4003 cancelled yesterday.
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
   CURRENT_DATE - INTERVAL 20 DAY, NULL, CURRENT_DATE - INTERVAL 20 DAY, '11:30', 'N', 4001, 'CLIENTE RETORNO', 'N'),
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
-- Fichas 6001 and 6002 (potencial E and X, updated in 2021) are picked by the H schedule
-- (agenda rows in March 2021); fichas 6003 and 6004 by the D schedule (rows of yesterday).
-- Buyers (B) come from tspessoa -> ciendere (6001, 6002, 6004) or tspessoa alone (6003, num_endere
-- 0); owners (W) and responsibles (E) from cxpdvend.nro_proprietario / nro_endere. Ficha 6002 has
-- a non-buyer tspessoa row with num_endere 0; its order is provisional ('RES', no 'PED').
INSERT INTO tstpmidi (id_tpmidia, tpmidia) VALUES (6001, 'INTERNET');
INSERT INTO cxmodelo (modelo, descrmodelo, codigomodelo) VALUES ('M6001', 'SEDAN SEIS 2.0', 'SUF6A');
INSERT INTO cxnovpre (modelo, modelofabric) VALUES ('M6001', 'KAT6001');
INSERT INTO tsmincam (id_campanha, datacadastro) VALUES (6001, '2021-01-01');
INSERT INTO tslinmod (linmodcod, linmoddsc) VALUES (6001, 'LINHA SEDAN SEIS');
INSERT INTO tsqvpmrc (id_marca, descrmarca) VALUES (6001, 'MARCA ATUAL SEIS');
INSERT INTO tsqvpmod (id_modelo, descrmodelo) VALUES (6001, 'MODELO ATUAL SEIS');
INSERT INTO tsqvpver (id_versao, codigofipe) VALUES (6001, 'FIPE6001');
INSERT INTO cipessoa (cgccpf, tppessoa, nomepessoa, nomeguerra, dtfundacao) VALUES
  (6000000000001, 1, 'CARLOS COMPRADOR', 'CARLOS', '1980-05-06'),
  (6000000000002, 1, 'WALTER PROPRIETARIO', 'WALTER', '1975-02-03'),
  (6000000000003, 1, 'EDUARDO RESPONSAVEL', 'EDUARDO', '1990-07-08'),
  (6000000000004, 1, 'BEATRIZ COMPRADORA', 'BEATRIZ', '1988-09-10'),
  (6000000000901, 1, 'VERA VENDEDORA', 'VERA', '1985-01-01');
INSERT INTO coagente (id_agente, cgccpf, tppessoa, ativo) VALUES (6001, 6000000000901, 1, 'S');
INSERT INTO tsagente (id_tsagente, id_agente, dealer, filial, nivel, disponivel) VALUES (6001, 6001, 12345, 1, 4, 'S');
INSERT INTO cicidade (cidade, nomecidade, ufederacao) VALUES (6001, 'CIDADE SEIS', 'SP');
INSERT INTO ciendere (nro_endere, cgccpf, tppessoa, seqendereco, tipoendereco, endereco, complemento, bairro, cidade, cep, fone, celular, endeletronic) VALUES
  (6001, 6000000000001, 1, 1, 'res', 'R DAS SEIS 61', 'AP 61', 'CENTRO', 6001, '06001-000', '1130006001', '11960006001', 'carlos@seis.test'),
  (6002, 6000000000002, 1, 1, 'com', 'R DOS DONOS 62', 'SALA 2', 'JARDIM', 6001, '06002-000', '1130006002', '11960006002', 'walter@seis.test'),
  (6003, 6000000000003, 1, 1, 'res', 'R DOS RESP 63', NULL, 'VILA', 6001, '06003-000', '1130006003', '11960006003', 'eduardo@seis.test'),
  (6004, 6000000000004, 1, 1, 'res', 'R DAS COMPRAS 64', NULL, 'CENTRO', 6001, '06004-000', '1130006004', '11960006004', 'beatriz@seis.test');
INSERT INTO ciendcep (nro_endere, tplograd, lograd, numero) VALUES
  (6001, 'RUA', 'DAS SEIS', '61'), (6002, 'RUA', 'DOS DONOS', '62'), (6003, 'RUA', 'DOS RESP', '63'), (6004, 'RUA', 'DAS COMPRAS', '64');
INSERT INTO ciintpes (nro_endere, dtocorrencia) VALUES (6001, '2021-02-20'), (6002, '2021-02-21'), (6003, '2021-02-22'), (6004, '2021-02-23');
INSERT INTO cicadfis (cgccpf, tppessoa, sexo, trcargo, fone, ramal) VALUES
  (6000000000001, 1, 'M', 'ENGENHEIRO', '1140006001', 61), (6000000000002, 1, 'M', 'MEDICO', '1140006002', 62),
  (6000000000003, 1, 'M', 'ADVOGADO', '1140006003', 63), (6000000000004, 1, 'F', 'PROFESSORA', '1140006004', 64);
INSERT INTO codeptos (id_deptos, nomedepto) VALUES (6001, 'VENDAS NOVOS');
INSERT INTO clcldept (id_cldept, cgccpf, tppessoa, id_deptos) VALUES
  (6001, 6000000000001, 1, 6001), (6002, 6000000000002, 1, 6001), (6003, 6000000000003, 1, 6001), (6004, 6000000000004, 1, 6001);
INSERT INTO clcontat (id_cldept, recpropag, recsms, formacontato) VALUES
  (6001, 'S', 'N', 'EMAIL'), (6002, 'N', 'S', 'CELULAR'), (6003, 'S', 'S', 'TELEFONE'), (6004, 'N', 'N', 'EMAIL');
INSERT INTO cltbconc (conceito, permissao) VALUES (6001, 'L');
INSERT INTO clclient (cgccpf, tppessoa, conceito) VALUES (6000000000001, 1, 6001), (6000000000002, 1, 6001);
INSERT INTO tspotenc (potencial, descricao) VALUES ('E', 'ENCERRADA'), ('X', 'PERDIDA'), ('P', 'PEDIDO');
INSERT INTO tstpcont (tpcontato, descricao) VALUES ('SHOW', 'SHOW ROOM'), ('TELA', 'TELEFONEMA DADO');
INSERT INTO tstpresu (tpresult, descricao) VALUES ('REA', 'REALIZADA'), ('CAN', 'CANCELADA');
INSERT INTO tsprospe (id_prospe, dealer, filial, pedvenda, filialped, filialentrega, novousado, tp_vendadireta, dtficha, hrficha, dt_preficha, dt_atualiza, id_campanha, id_tpmidia, modelo, linmodcod, id_versao, id_tsagente, corexterna, corinterna, clientemarca, numerobox, potencial) VALUES
  (6001, 12345, 1, 6001, 1, 1, 'N', 'F', '2021-03-01', '09:30', '2021-02-28', '2021-03-25', 6001, 6001, 'M6001', 6001, 6001, 6001, 'PRATA', 'PRETO', 'S', 'BOX6', 'E'),
  (6002, 12345, 1, 6002, 1, 1, 'N', 'F', '2021-03-02', '10:45', NULL, '2021-03-25', NULL, 6001, 'M6001', 6001, 6001, 6001, 'BRANCO', 'CINZA', 'N', NULL, 'X'),
  (6003, 12345, 1, 6003, 1, 1, 'N', 'F', CURRENT_DATE - INTERVAL 5 DAY, '08:15', NULL, CURRENT_DATE - INTERVAL 1 DAY, NULL, 6001, 'M6001', 6001, 6001, 6001, 'AZUL', 'PRETO', 'S', 'BOX7', 'P'),
  (6004, 12345, 1, 6004, 1, 1, 'N', 'F', CURRENT_DATE - INTERVAL 4 DAY, '16:20', NULL, CURRENT_DATE - INTERVAL 1 DAY, NULL, 6001, 'M6001', 6001, 6001, 6001, 'VERMELHO', 'BEGE', 'N', NULL, 'P');
INSERT INTO tspessoa (id_prospe, tppessoaficha, num_endere, cgccpf, tppessoa, nomepessoa, sexo, telefone, celular, fonecomercial, endeletronic, endereco, complemento, bairro, cidade, cep, dtatualiza) VALUES
  (6001, 1, 6001, 6000000000001, 1, NULL, NULL, NULL, NULL, '1150006001', NULL, NULL, NULL, NULL, NULL, NULL, NULL),
  (6001, 2, 6003, 6000000000003, 1, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
  (6002, 1, 6004, 6000000000004, 1, NULL, NULL, NULL, NULL, '1150006004', NULL, NULL, NULL, NULL, NULL, NULL, NULL),
  (6002, 2, 0, 0, 1, 'SEM CADASTRO', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
  (6003, 1, 0, 6000000000005, 1, 'DANIEL PROPRIO', 'M', '1130006005', '11960006005', '1150006005', 'daniel@seis.test', 'AV SEIS 600', 'CASA', 'CENTRO', 6001, '06005-000', CURRENT_DATE - INTERVAL 2 DAY),
  (6004, 1, 6001, 6000000000001, 1, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
  (6004, 2, 6003, 6000000000003, 1, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL);
INSERT INTO tsficlea (id_prospe, dt_criacao) VALUES (6001, '2021-02-27');
INSERT INTO tsprospo (id_prospe, sequencia, potencial, dthr_potencial) VALUES
  (6001, 1, 'A', '2021-03-02 11:00:00'), (6002, 1, 'D', '2021-03-16 08:00:00');
INSERT INTO tsagenda (id_prospe, sequencia, dealer, tpacao, tpcontato, tpresult, dtprevista, dtefetiva, comentresult, comentagenda) VALUES
  (6001, 1, 12345, 'ECO', 'SHOW', 'REA', '2021-03-01', '2021-03-01 10:00:00', 'QUALIFICADO NA LOJA', NULL),
  (6001, 2, 12345, 'APR', 'SHOW', 'REA', '2021-03-02', '2021-03-02 11:00:00', 'APRESENTADO', NULL),
  (6001, 3, 12345, 'TDV', 'SHOW', 'REA', '2021-03-03', '2021-03-03 15:00:00', 'GOSTOU DO CARRO', NULL),
  (6001, 4, 12345, 'PRF', 'TELA', 'REA', '2021-03-04', '2021-03-04 09:00:00', 'PROPOSTA ACEITA', NULL),
  (6001, 5, 12345, 'ACO', 'TELA', 'REA', '2021-03-04', '2021-03-04 17:00:00', NULL, 'LIGAR PARA O CLIENTE'),
  (6001, 6, 12345, 'PED', 'SHOW', 'REA', '2021-03-05', '2021-03-05 14:30:00', 'PEDIDO FECHADO', NULL),
  (6001, 7, 12345, 'FAT', 'SHOW', 'REA', '2021-03-08', '2021-03-08 11:20:00', NULL, NULL),
  (6001, 8, 12345, 'EMP', 'SHOW', 'REA', '2021-03-10', '2021-03-10 10:00:00', NULL, NULL),
  (6001, 9, 12345, 'ENT', 'SHOW', 'REA', '2021-03-12', '2021-03-12 16:00:00', 'ENTREGUE NO BOX', NULL),
  (6001, 10, 12345, 'DEV', 'SHOW', 'REA', '2021-03-20', '2021-03-20 09:30:00', 'DEVOLVIDO', NULL),
  (6002, 1, 12345, 'RES', 'TELA', 'REA', '2021-03-06', '2021-03-06 15:45:00', 'RESERVADO', NULL),
  (6002, 2, 12345, 'FAT', 'TELA', 'REA', '2021-03-09', '2021-03-09 09:00:00', NULL, NULL),
  (6002, 3, 12345, 'ACO', 'TELA', 'REA', '2021-03-14', '2021-03-14 00:05:00', NULL, 'EXPIRAÇÃO AUTOMÁTICA SVT (PROSPECT)'),
  (6002, 4, 12345, 'RNG', 'TELA', 'REA', '2021-03-15', '2021-03-15 10:00:00', 'NEGOCIO REVALIDADO', NULL),
  (6002, 5, 12345, 'QVP', 'TELA', 'REA', '2021-03-18', '2021-03-18 14:00:00', 'CLIENTE DESISTIU', NULL),
  (6003, 1, 12345, 'PED', 'SHOW', 'REA', CURRENT_DATE - INTERVAL 2 DAY, CURRENT_DATE - INTERVAL 1 DAY + INTERVAL 10 HOUR, 'PEDIDO D', NULL),
  (6003, 2, 12345, 'FAT', 'SHOW', 'REA', CURRENT_DATE - INTERVAL 1 DAY, CURRENT_DATE - INTERVAL 1 DAY + INTERVAL 11 HOUR, NULL, NULL),
  (6003, 3, 12345, 'ENT', 'SHOW', 'REA', CURRENT_DATE - INTERVAL 1 DAY, CURRENT_DATE - INTERVAL 1 DAY + INTERVAL 16 HOUR, 'ENTREGA D', NULL),
  (6004, 1, 12345, 'PED', 'TELA', 'REA', CURRENT_DATE - INTERVAL 1 DAY, CURRENT_DATE - INTERVAL 1 DAY + INTERVAL 9 HOUR, 'PEDIDO D2', NULL),
  (6004, 2, 12345, 'FAT', 'TELA', 'REA', CURRENT_DATE - INTERVAL 1 DAY, CURRENT_DATE - INTERVAL 1 DAY + INTERVAL 12 HOUR, NULL, NULL);
INSERT INTO tsqualif (id_prospe, sequencia, id_marcaatual, id_modeloatual, aceitaavalia, motivoavalia, principcondutor, recproprio, consorcio, cdc, leasing, tipocompra, usado, conforto, marca, desempenho, espaco, design, consumo, seguranca, manutencao) VALUES
  (6001, 1, 6001, 6001, 'N', 2, 1, 'S', 'N', 'S', 'N', 'PF', 'N', 'S', 'S', 'N', 'S', 'S', 'S', 'S', 'N');
INSERT INTO tstdrive (id_prospe, sequencia, chassi, nrocnh, dtvalidcnh) VALUES (6001, 3, 'CHS00000000006001', '60010001', '2025-01-01');
INSERT INTO tsnegoci (id_prospe, sequencia, valorveiculo, valoragreg, valorfinanc, valorleasing, valorconsorcio, valortrocousados, valorusados, valorrecprop) VALUES
  (6001, 4, 90000, 2000, 60000, 0, 0, 0, 0, 32000);
INSERT INTO tsqstvpe (id_questvpe, id_prospe) VALUES (6001, 6002);
INSERT INTO tsqvprsp (id_questvpe, id_pergunta, descperg, descrespass, comentasst) VALUES
  (6001, 1, 'FOI BEM ATENDIDO', 'S', 'ATENDIMENTO OK'),
  (6001, 5, 'O QUE ESTA FALTANDO PARA FECHAR', 'S', 'PRECO DO NOVO'),
  (6001, 11, 'COMPROU OUTRO VEICULO', 'S', NULL),
  (6001, 12, 'VEICULO ADQUIRIDO', 'S', 'HATCH COMPACTO'),
  (6001, 16, 'VALOR DO VEICULO ADQUIRIDO', 'N', NULL),
  (6001, 18, 'PRECO', 'S', 'ACHOU CARO');
INSERT INTO cxcores (codigocor, descrcor) VALUES (6001, 'PRETO'), (6002, 'PRATA');
INSERT INTO cxcadast (chassis, modelo, placa, anofabric, anomodelo, combustivel, origem, nroportas, corinterna, corexterna) VALUES
  ('CHS00000000006001', 'M6001', 'SIX6001', 2021, 2021, 'F', '0', 4, 6001, 6002),
  ('CHS00000000006002', 'M6001', 'SIX6002', 2021, 2021, 'F', '3', 4, 6001, 6002),
  ('CHS00000000006003', 'M6001', 'SIX6003', 2021, 2022, 'F', '0', 4, 6001, 6002),
  ('CHS00000000006004', 'M6001', 'SIX6004', 2021, 2022, 'F', '0', 4, 6001, 6002);
INSERT INTO cxpdvend (pedvenda, filial, nronegocio, nro_proprietario, nro_endere, chassis, modelo, id_nfcapa, id_agente, dtpedido, hrpedido, valor, acessorios, valorfrete, valorseguro, valordesc, aliqicms, codpagto, codagente) VALUES
  (6001, 1, 6001, 6002, 6003, 'CHS00000000006001', 'M6001', 6001, 6001, '2021-03-05', '14:30', 90000, 2000, 800, 1200, 3000, 12, 'P6', 'A6'),
  (6002, 1, 6002, 6002, 6003, 'CHS00000000006002', 'M6001', 6003, 6001, '2021-03-06', '15:45', 85000, 1000, 700, 1100, 2000, 12, 'P6', 'A6'),
  (6003, 1, 6003, 6002, 6003, 'CHS00000000006003', 'M6001', 6004, 6001, CURRENT_DATE - INTERVAL 1 DAY, '10:00', 95000, 0, 900, 1300, 1000, 12, 'P6', 'A6'),
  (6004, 1, 6004, 6002, 6003, 'CHS00000000006004', 'M6001', 6005, 6001, CURRENT_DATE - INTERVAL 1 DAY, '09:00', 97000, 0, 900, 1300, 1000, 12, 'P6', 'A6');
INSERT INTO cxtppgvw (codpagto, codagente, origem, descricao) VALUES ('P6', 'A6', 'N', 'FINANCIADO NACIONAL'), ('P6', 'A6', 'I', 'FINANCIADO IMPORTADO');
INSERT INTO crcondpg (condpgto, descrcondpg) VALUES (6001, 'ENTRADA MAIS 36X');
INSERT INTO cttransa (transacao, mvtotransacao) VALUES (6001, 'S'), (6002, 'E');
-- Invoices: 6001, 6003, 6004, 6005 sell orders 6001..6004; 6002 returns 6001 (its item points
-- back to 6001 through id_nfcapasaida).
INSERT INTO cnnfcapa (id_nfcapa, filial, nronota, serienf, dtnota, hrnota, pedido, totnfiscal, valoroutros, condpgto, transacao, cancelada) VALUES
  (6001, 1, 60011, '1', '2021-03-08', '11:20:30', 6001, 91000, 500, 6001, 6001, 'N'),
  (6002, 1, 60012, '1', '2021-03-20', '09:15:30', 6001, 91000, 0, 6001, 6002, 'N'),
  (6003, 1, 60021, '1', '2021-03-09', '09:05:00', 6002, 85800, 0, 6001, 6001, 'N'),
  (6004, 1, 60031, '1', CURRENT_DATE - INTERVAL 1 DAY, '11:00:00', 6003, 96200, 0, 6001, 6001, 'N'),
  (6005, 1, 60041, '1', CURRENT_DATE - INTERVAL 1 DAY, '12:00:00', 6004, 98200, 0, 6001, 6001, 'N');
INSERT INTO cnnfitem (id_nfcapa, nrolinha, mercadoria, id_nfcapasaida) VALUES (6002, 1, 'CHS00000000006001', 6001);
INSERT INTO tsratite (id_nfcapa, valorcusto) VALUES (6001, 70000);
INSERT INTO cxpdobsc (pedvenda, filial, sequencia, obsermodelo) VALUES (6001, 1, 1, 'CLIENTE QUER PELICULA');
INSERT INTO cxpdaces (pedvenda, filial, nrolinha, id_oscapa, vlrliquido) VALUES
  (6001, 1, 1, 0, 100), (6001, 1, 2, 6002, 250), (6002, 1, 1, 0, 150), (6002, 1, 2, 6001, 350);
-- Order 6001 was returned after delivery (event and agenda 'DEV').
INSERT INTO tsevencs (pedvenda, filialped, tipoevento) VALUES (6001, 1, 'DEV');
INSERT INTO cxpdvinc (pedvenda, filial, incidenciav, valorcusto, valorvenda) VALUES (6001, 1, 6001, 400, 900);
INSERT INTO cxincide (incidencia, descricao) VALUES (6001, 'PELICULA');
INSERT INTO crforpgt (formapgto, descrforma) VALUES ('ENT', 'ENTRADA'), ('FIN', 'FINANCIAMENTO');
INSERT INTO cxpdparc (pedvenda, filial, nroparcela, formapgto, dtvcto, valor, valorov) VALUES
  (6001, 1, 1, 'ENT', '2021-03-10', 30000, 0), (6001, 1, 2, 'FIN', '2021-04-05', 60000, 500);
INSERT INTO ctcxbanc (id_lancto, valor, dtlancto) VALUES (6001, 30000, '2021-03-10');
INSERT INTO cxpdcont (pedvenda, filial, nroparcela, id_lancto) VALUES (6001, 1, 1, 6001);

-- Schedules of VAREJO: manual, daily (yesterday) and historic (March 2021).
INSERT INTO tdosftp (dealer, cod_layout, frequencia, dttransmi, hrtransmi, dtinicio, dtfim, ativo, geracao) VALUES
  (12345, 6, 'D', CURRENT_DATE, '00:00', NULL, NULL, 'S', 'M'),
  (12345, 6, 'H', CURRENT_DATE, '00:00', '2021-03-01', '2021-03-31', 'S', 'M');



-- CREDITO_CLIENTE (7): sample rows and schedules.
-- Customers of branch 1 (through their contact department's division 10): 7000000000001 and
-- 7000000000002 changed yesterday, 7000000000002 and 7000000000003 in May 2024.
INSERT INTO codeptos (id_deptos, id_divisao, nomedepto) VALUES (70, 10, 'VENDAS'), (71, 10, 'PECAS');
INSERT INTO cosetor (id_setor, id_deptos, tpsetor) VALUES (70, 70, 'N'), (71, 71, 'B');
INSERT INTO cipessoa (cgccpf, tppessoa, nomepessoa, nomeguerra, dtfundacao, rg, digitorg, inscestadual) VALUES
  (7000000000001, 1, 'CARLA MENDES', 'CARLA', '1990-02-20', '1234567', '8', NULL),
  (7000000000002, 1, 'DANIEL ROCHA', '', '1975-07-01', '7654321', '', NULL),
  (7000000000003, 2, 'TRES COMERCIO LTDA', 'TRES', '2001-09-10', NULL, NULL, '110042490114');
INSERT INTO cicadfis (cgccpf, tppessoa, sexo, trcargo, trempresa, estadocivil, fone, ramal) VALUES
  (7000000000001, 1, 'F', 'ENGENHEIRA', 'ACME SA', 'CASADA', '1133334444', 12),
  (7000000000002, 1, 'M', 'MOTORISTA', NULL, 'SOLTEIRO', '0', 0);
INSERT INTO clcldept (id_cldept, cgccpf, tppessoa, id_deptos) VALUES
  (7001, 7000000000001, 1, 70), (7002, 7000000000002, 1, 71), (7003, 7000000000003, 2, 70);
INSERT INTO clcontat (id_cldept, recpropag, recsms, formacontato, apelidocli) VALUES
  (7001, 'S', 'N', 'EMAIL', NULL), (7002, 'N', 'S', 'TELEFONE', 'DANI'), (7003, 'S', 'S', 'WHATSAPP', NULL);
INSERT INTO cicidade (cidade, nomecidade, ufederacao) VALUES (7001, 'CAMPINAS', 'SP');
INSERT INTO ciendere (nro_endere, cgccpf, tppessoa, seqendereco, tipoendereco, complemento, bairro, cidade, cep, fone, celular, endeletronic) VALUES
  (7001, 7000000000001, 1, 1, 'R', 'AP 12', 'CENTRO', 7001, '13010-000', '1932321010', '19991112222', 'carla@example.com'),
  (7002, 7000000000002, 1, 1, 'R', NULL, 'TAQUARAL', 7001, '13076-000', '1932322020', '19993334444', NULL),
  (7003, 7000000000003, 2, 1, 'C', 'SALA 3', 'CAMBUI', 7001, '13025-000', '1932323030', NULL, 'tres@example.com');
INSERT INTO ciendcep (nro_endere, tplograd, lograd, numero) VALUES
  (7001, 'RUA', 'DAS FLORES', '100'), (7002, 'AV', 'BRASIL 2500', NULL), (7003, 'RUA', 'JOSE PAULINO', '45');
INSERT INTO cxpdvend (pedvenda, filial, nro_endere) VALUES (7001, 1, 7001);
INSERT INTO tsprospe (id_prospe, dealer, filial, pedvenda, tp_vendadireta) VALUES (7001, 12345, 1, 7001, 'T');
INSERT INTO tspessoa (id_prospe, cgccpf, tppessoa, fonecomercial, ramal, dtocorrencia) VALUES
  (7001, 7000000000001, 1, '1130001000', 5, CURRENT_DATE - INTERVAL 1 DAY),
  (7002, 7000000000002, 1, '1130002000', 7, CURRENT_DATE - INTERVAL 1 DAY);
INSERT INTO cltbconc (conceito, permissao) VALUES (7001, 'L'), (7002, 'B');
INSERT INTO clclient (cgccpf, tppessoa, conceito, dtcadastro, limitecred, saldodevedor) VALUES
  (7000000000001, 1, 7001, '2020-01-15', 50000, 12500.50),
  (7000000000003, 2, 7002, '2024-05-10', 100000, 0);
-- ciintpes rows by address number (7002, 7003) and by cgccpf (7000000000002).
INSERT INTO ciintpes (id_intpes, nro_endere, dtocorrencia) VALUES
  (7001, 7002, '2024-05-10'), (7002, 7000000000002, CURRENT_DATE - INTERVAL 1 DAY), (7003, 7003, '2024-05-20');
INSERT INTO clintcli (cgccpf, dtocorrencia) VALUES (7000000000001, CURRENT_DATE - INTERVAL 1 DAY);
INSERT INTO tdosftp (dealer, cod_layout, frequencia, dttransmi, hrtransmi, dtinicio, dtfim, ativo, geracao) VALUES
  (12345, 7, 'D', CURRENT_DATE, '00:00', NULL, NULL, 'S', 'M'),
  (12345, 7, 'H', CURRENT_DATE, '00:00', '2024-05-01', CURRENT_DATE, 'S', 'M');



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
INSERT INTO cscapas (id_oscapa, ordemserv, filial, id_agente, nro_proprietario, chassis, quilometr, dtabertura, hrabertura, dtpreventr, hrpreventr, dtfechament, hrfechament, aguardarecep, id_osanter) VALUES
  (8001, 8101, 1, 8011, 8301, '9BR80000000000001', 18000, CURRENT_DATE - INTERVAL 3 DAY, '07:45', CURRENT_DATE - INTERVAL 2 DAY, '16:00', CURRENT_DATE - INTERVAL 2 DAY, '16:30', 'N', 0),
  (8002, 8102, 1, 8011, 8302, '9BR80000000000002', 42000, CURRENT_DATE - INTERVAL 25 DAY, '10:15', CURRENT_DATE - INTERVAL 24 DAY, '11:00', CURRENT_DATE - INTERVAL 24 DAY, '11:00', 'N', 0);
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
-- Surveys of branch 1: prospects 9001 and 9002 done yesterday (9001's earlier survey of March
-- 2024 is not its latest), 9003 in March 2024. Their prospects are closed sales (potencial E, updated in 2020), which VAREJO leaves out.
INSERT INTO tsprospe (id_prospe, dealer, filial, potencial, dt_atualiza) VALUES (9001, 12345, 1, 'E', '2020-01-01'), (9002, 12345, 1, 'E', '2020-01-01'), (9003, 12345, 1, 'E', '2020-01-01');
INSERT INTO tsagenda (id_prospe, sequencia, tpacao, dtefetiva) VALUES
  (9001, 1, 'ISC', '2024-03-05 10:00:00'),
  (9001, 2, 'ISC', CURRENT_DATE - INTERVAL 1 DAY + INTERVAL 10 HOUR),
  (9002, 1, 'ISC', CURRENT_DATE - INTERVAL 1 DAY + INTERVAL 15 HOUR),
  (9003, 1, 'ISC', '2024-03-20 09:30:00');
INSERT INTO tsmotivo (motivo, tipo, descricao) VALUES (9001, 'ISC', 'CLIENTE NAO ATENDEU');
INSERT INTO tspromot (id_prospe, tipo, motivo) VALUES (9001, 'ISC', 9001), (9001, 'ISC', 9001);
INSERT INTO tspsqisc (id_prospe, sequencia, codchklis, id_pergunta, descperg, descresposta, comentario) VALUES
  (9001, 1, 9001, 1, 'FOI PRONTAMENTE ATENDIDO?', 'SIM', NULL),
  (9001, 2, 9001, 2, 'O TRATAMENTO FOI CORDIAL?', 'NAO', NULL),
  (9001, 3, 9001, 6, 'COMO CLASSIFICARIA A CONCESSIONARIA?', NULL, '9'),
  (9001, 4, 9001, 7, 'RECOMENDARIA A CONCESSIONARIA?', 'com certeza', NULL),
  (9001, 5, 9001, 8, 'COMENTE SUA EXPERIENCIA', NULL, 'ATENDIMENTO OTIMO'),
  (9002, 1, 9001, 1, 'FOI PRONTAMENTE ATENDIDO?', 'A TEMPO', NULL),
  (9002, 2, 9001, 9, 'RECEBEU A DOCUMENTAÇÃO?', 'NAO', NULL),
  (9002, 3, 9001, 21, 'GOSTOU DO DESIGN?', 'SIM', NULL),
  (9003, 1, 9001, 3, 'ENTREGUE NA HORA PROMETIDA?', 'SIM', NULL);
-- 9001's cgccpf comes from its address, 9002's from the prospect (an address with no ciendere row), 9003's is 0 (left empty).
INSERT INTO ciendere (nro_endere, cgccpf, tppessoa, seqendereco) VALUES (9001, 9000000000001, 1, 1);
INSERT INTO tspessoa (id_prospe, num_endere, cgccpf, tppessoa) VALUES
  (9001, 9001, 9000000000091, 1), (9002, 9002, 9000000000002, 1), (9003, 9003, 0, 1);
INSERT INTO tdosftp (dealer, cod_layout, frequencia, dttransmi, hrtransmi, dtinicio, dtfim, ativo, geracao) VALUES
  (12345, 9, 'D', CURRENT_DATE, '00:00', NULL, NULL, 'S', 'M'),
  (12345, 9, 'H', CURRENT_DATE, '00:00', '2024-03-01', CURRENT_DATE, 'S', 'M');



-- ORCAMENTO (10): sample rows and schedules.
-- Budgets of branch 1: 10001 approved yesterday (with an OS, items and the linked invoice 10001)
-- and 10002 still open from 10 days ago, for the 'D' schedule; 10003 approved in March 2025,
-- 10004 open from March 2025 with no number and no customer row (linked invoice 10002) and 10005 cancelled ('CXA',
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
  (10000000000002, 1, 'DANIELA ORCAMENTO', '1975-08-15'),
  (10000000000101, 1, 'VITOR VENDEDOR', NULL);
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
INSERT INTO cscapas (ordemserv, filial, dtabertura, hrabertura, dtfechament) VALUES (10001, 1, CURRENT_DATE - INTERVAL 6 DAY, '08:30', CURRENT_DATE - INTERVAL 100 DAY);
INSERT INTO cnorccap (id_orccap, nroorcament, filial, ordemserv, serie, nro_endere, condpgto, id_agente, resultorcam,
                      dtresultado, dtorcament, obserorccapa) VALUES
  (10001, 10001, 1, 10001, '9BR10001', 10001, 10001, 10001, 'APR', CURRENT_DATE - INTERVAL 1 DAY,
   CURRENT_DATE - INTERVAL 6 DAY, 'TROCA DE PASTILHAS'),
  (10002, 10002, 1, 0, '0', 10002, 10002, 10001, NULL, NULL, CURRENT_DATE - INTERVAL 10 DAY, 'AGUARDA CLIENTE'),
  (10003, 10003, 1, 0, '9BR10003', 10002, 10002, 10001, 'APR', '2025-03-12', '2025-03-10', NULL),
  (10004, 0, 1, 0, NULL, 10009, 10001, 10001, NULL, NULL, '2025-03-11', NULL),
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
INSERT INTO cscapas (id_oscapa, ordemserv, filial, id_agente, nro_proprietario, chassis, quilometr, dtabertura, hrabertura, dtpreventr, hrpreventr, aguardarecep, id_osanter) VALUES
  (11501, 11601, 1, 11011, 11301, '9BR11000000000001', 11000, CURRENT_DATE, '08:00', CURRENT_DATE + INTERVAL 2 DAY, '17:00', 'N', 0),
  (11502, 11602, 1, 11011, 11302, '9BR11000000000002', 22000, CURRENT_DATE - INTERVAL 10 DAY, '09:00', CURRENT_DATE - INTERVAL 9 DAY, '18:00', 'S', 11500);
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
-- Two active revision packages of dealer 12345 (a third is inactive), each with its services
-- (csplaman by katashiki and package code; price from the last par_tdos_pss sequence) and parts
-- (csserpro, priced from branch 1's stock).
INSERT INTO par_tdos_psc (id_psc, distribuidor, codpacote, nomepacote, katashiki, modelo, kmrevisao, tipopacote,
                          pacotetdb, valorpacote, ativo, versaoestrut) VALUES
  (12001, 12345, 'MAPETOY12010', 'REVISAO 10.000 KM', 'K12A-AEXGBR', 'COROLLA', 10000, 'R', 'S', 450.00, 'S', '1'),
  (12002, 12345, 'MAPETOY12020', 'REVISAO 20.000 KM', 'K12B-BEXGBR', 'HILUX', 20000, 'R', 'N', 780.50, 'S', '1'),
  (12003, 12345, 'MAPETOY12030', 'REVISAO 30.000 KM', 'K12A-AEXGBR', 'COROLLA', 30000, 'R', 'S', 990.00, 'N', '1');
INSERT INTO csservic (id_servico, codservico, descrprodserv, tempopadrao, valorservico) VALUES
  (12001, 'S12001', 'TROCA DE OLEO E FILTRO', 0.50, 60.00),
  (12002, 'S12002', 'INSPECAO GERAL', 1.20, 140.00),
  (12003, 'S12003', 'ALINHAMENTO', 0.80, 90.00);
INSERT INTO par_tdos_pss (codservico, sequencia, precomo) VALUES
  ('S12001', 1, 55.00), ('S12001', 2, 65.00), ('S12002', 1, 150.00), ('S12003', 1, 95.00);
INSERT INTO csplaman (id_servico, modelo, sintoma) VALUES
  (12001, 'K12A-AEXGBR', 'MAPETOY12010'), (12002, 'K12A-AEXGBR', 'MAPETOY12010'),
  (12003, 'K12B-BEXGBR', 'MAPETOY12020');
INSERT INTO cmunidad (unidade, descrunidade) VALUES ('UN12', 'UNIDADE'), ('LT12', 'LITRO');
INSERT INTO cmprodut (produto, descrprodut, unidvenda) VALUES
  ('P12001', 'FILTRO DE OLEO', 'UN12'), ('P12002', 'OLEO 0W20', 'LT12'), ('P12003', 'ARRUELA DO BUJAO', 'UN12');
INSERT INTO cmestoqu (produto, filial, unitario, qtultentr) VALUES
  ('P12001', 1, 38.90, 10), ('P12002', 1, 52.00, 24), ('P12003', 1, 3.50, 100);
INSERT INTO csserpro (produto, filial, modelo, sintoma, qtdeprodut) VALUES
  ('P12001', 1, 'K12A-AEXGBR', 'MAPETOY12010', 1), ('P12002', 1, 'K12A-AEXGBR', 'MAPETOY12010', 4.5),
  ('P12003', 1, 'K12B-BEXGBR', 'MAPETOY12020', 2);

-- Schedule of PACOTE_SERVICO (the DAO reads no dates): a manual daily one.
INSERT INTO tdosftp (dealer, cod_layout, frequencia, dttransmi, hrtransmi, dtinicio, dtfim, ativo, geracao) VALUES
  (12345, 12, 'D', CURRENT_DATE, '00:00', NULL, NULL, 'S', 'M');


