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



-- APS (8): sample rows and schedules.



-- ISC (9): sample rows and schedules.



-- ORCAMENTO (10): sample rows and schedules.



-- PRE_OS (11): sample rows and schedules.



-- PACOTE_SERVICO (12): sample rows and schedules.


