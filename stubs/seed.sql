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



-- PRE_OS (11): sample rows and schedules.



-- PACOTE_SERVICO (12): sample rows and schedules.


