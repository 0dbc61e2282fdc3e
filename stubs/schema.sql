-- Stand-in for the dealer system's Informix database: MariaDB tables with the columns the
-- project's SQL reads and writes (types as MariaDB sees the Informix ones; names in lower case,
-- as the stand-in driver lower-cases undelimited identifiers). stubs/start loads it into a fresh
-- database `tdos`, then seed.sql.

-- Main flow (001 ConfiguracaoDAO, LayoutDAO, FtpParamDAO, EntradaFiltroLayoutDAO;
-- 002 FilialServiceDAO, FtpParamDAO).

-- Schedules: one row per dealer and layout; written by 002, read and set to 'S'/'P' by 001.
CREATE TABLE tdosftp (
  codftp        INT AUTO_INCREMENT PRIMARY KEY, -- SERIAL
  dealer        INT,
  cod_layout    INT,
  frequencia    CHAR(1),                        -- 'D' daily (yesterday), 'H' historic (dtinicio..dtfim)
  dttransmi     DATE,
  hrtransmi     TIME,                           -- DATETIME HOUR TO MINUTE ('HH:mm')
  dtinicio      DATE,
  dtfim         DATE,
  ativo         CHAR(1),                        -- 'S', 'N', 'P'
  geracao       CHAR(1),                        -- 'A' automatic, 'M' manual
  dtrecebimento DATETIME                        -- DATETIME YEAR TO MINUTE
);

-- Transmissions done: a row here keeps its codftp from running again the same day.
CREATE TABLE transftp (
  codftp     INT,
  cod_layout INT,
  dealer     INT,
  dttransmi  DATE,
  hrtransmi  DATETIME                           -- bound with setTimestamp by the code
);

-- Layout descriptions (printed by the dispatcher).
CREATE TABLE desclay (
  cod_layout INT PRIMARY KEY,
  descr      VARCHAR(60)
);

-- Parameters per product and branch; product 25: DIRGE, FTPUR, FTPUS, FTPPA, DIRUP, DIRDL.
CREATE TABLE caparam (
  produto   INT,
  filial    INT,
  parametro VARCHAR(10),
  valor     VARCHAR(255)
);

-- Manufacturer registrations of the branches: inscricao is the dealer code, cgccpf the maker's.
CREATE TABLE cfinsfab (
  filial      INT,
  cgccpf      DECIMAL(14,0),
  tppessoa    INT,
  inscricao   INT,
  nomempfabri VARCHAR(60)
);

-- Branches.
CREATE TABLE cofilial (
  filial INT PRIMARY KEY
);

-- Version of the dealer system (AvaliacaoUsadoDAO reads the highest one).
CREATE TABLE caversao (
  versao VARCHAR(20)
);

-- ---------------------------------------------------------------------------------------------
-- Layout tables: append one section per layout below this line, each headed by
-- "-- Layout N NAME (its DAO)" and holding only tables not defined above.
-- ---------------------------------------------------------------------------------------------


-- BALCÃO (layout 1, VendaBalcaoDAO)
CREATE TABLE cnnfcapa ( -- also ORDEM_SERVICO, VAREJO, ORCAMENTO
  id_nfcapa INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  filial INT,
  codfiscal INT,
  nronota INT,
  serienf VARCHAR(5),
  dtnota DATE,
  hrnota VARCHAR(8),
  dttransacao DATE,
  hrtransacao VARCHAR(8),
  dtefetivacao DATE,
  cgccpf BIGINT,
  tppessoa INT,
  nro_endere INT,
  id_agente INT,
  condpgto INT,
  transacao INT,
  ordemserv INT,
  pedido INT,
  totnfiscal DECIMAL(15,2),
  valoroutros DECIMAL(15,2),
  valordesc DECIMAL(15,2),
  cancelada CHAR(1)
);
CREATE TABLE coagente ( -- also FUNCIONARIO, ORDEM_SERVICO, PRE_PAGO, VAREJO, APS, ORCAMENTO, PRE_OS
  id_agente INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  cgccpf BIGINT,
  tppessoa INT,
  ativo CHAR(1),
  id_setor INT,
  cargo INT
);
CREATE TABLE crcondpg ( -- also ORDEM_SERVICO, VAREJO, ORCAMENTO
  condpgto INT,
  descrcondpg VARCHAR(60)
);
CREATE TABLE cttransa ( -- also ORDEM_SERVICO, VAREJO, ORCAMENTO
  transacao INT,
  tipotransacao INT,
  mvtotransacao CHAR(1)
);
CREATE TABLE cttptran ( -- also ORDEM_SERVICO, ORCAMENTO
  tipotransacao INT,
  compvend CHAR(1),
  complemento CHAR(1)
);
CREATE TABLE cnnfitem ( -- also ORDEM_SERVICO, VAREJO, ORCAMENTO
  id_nfitem INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  id_nfcapa INT,
  nrolinha INT,
  tpitem INT,
  id_grupos INT,
  mercadoria VARCHAR(30),
  descritem VARCHAR(100),
  tpordem VARCHAR(5),
  quantidade DECIMAL(15,2),
  valoritem DECIMAL(15,2),
  valoracresc DECIMAL(15,2),
  valordesc DECIMAL(15,2),
  valoricms DECIMAL(15,2),
  valoriss DECIMAL(15,2),
  id_nfcapasaida INT
);
CREATE TABLE cntpitem ( -- also ORCAMENTO
  tpitem INT,
  exigeprodut CHAR(1)
);
CREATE TABLE cmgrupos ( -- also ORDEM_SERVICO, ORCAMENTO
  id_grupos INT,
  tpgrupo CHAR(1)
);
CREATE TABLE tsgmpagd ( -- also ORCAMENTO
  filial INT,
  id_nfcapa INT,
  cancelamento VARCHAR(1),
  devolucao VARCHAR(1)
);
CREATE TABLE cnintnot ( -- also ORDEM_SERVICO, VAREJO, ORCAMENTO
  id_nfcapa INT,
  codalteracao INT,
  dtocorrencia DATE
);
CREATE TABLE cipessoa ( -- also FUNCIONARIO, AVALIACAO_USADOS, ORDEM_SERVICO, PRE_PAGO, VAREJO, CREDITO_CLIENTE, APS, ORCAMENTO, PRE_OS
  cgccpf BIGINT,
  tppessoa INT,
  nomepessoa VARCHAR(60),
  nomeguerra VARCHAR(60),
  dtfundacao DATE,
  rg VARCHAR(20),
  digitorg VARCHAR(2),
  inscestadual VARCHAR(20)
);
CREATE TABLE ciendere ( -- also ORDEM_SERVICO, PRE_PAGO, VAREJO, CREDITO_CLIENTE, APS, ISC, ORCAMENTO, PRE_OS
  nro_endere INT,
  cgccpf BIGINT,
  tppessoa INT,
  seqendereco INT,
  tipoendereco VARCHAR(10),
  endereco VARCHAR(100),
  complemento VARCHAR(60),
  bairro VARCHAR(60),
  cidade INT,
  cep VARCHAR(10),
  fone VARCHAR(20),
  celular VARCHAR(20),
  endeletronic VARCHAR(100),
  principal CHAR(1)
);
CREATE TABLE clcldept ( -- also ORDEM_SERVICO, PRE_PAGO, VAREJO, CREDITO_CLIENTE, ORCAMENTO, PRE_OS
  id_cldept INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  cgccpf BIGINT,
  tppessoa INT,
  id_deptos INT
);
CREATE TABLE clcontat ( -- also ORDEM_SERVICO, PRE_PAGO, VAREJO, CREDITO_CLIENTE, ORCAMENTO, PRE_OS
  id_cldept INT,
  endeletronic VARCHAR(100),
  fonecli VARCHAR(20),
  celucli VARCHAR(20),
  ramalcli VARCHAR(10),
  recpropag CHAR(1),
  recsms CHAR(1),
  formacontato VARCHAR(20),
  apelidocli VARCHAR(60)
);
CREATE TABLE cicadfis ( -- also ORDEM_SERVICO, PRE_PAGO, VAREJO, CREDITO_CLIENTE, ORCAMENTO, PRE_OS
  cgccpf BIGINT,
  tppessoa INT,
  sexo CHAR(1),
  trcargo VARCHAR(60),
  trempresa VARCHAR(60),
  estadocivil VARCHAR(20),
  fone VARCHAR(20),
  ramal INT
);
CREATE TABLE cicidade ( -- also ORDEM_SERVICO, PRE_PAGO, VAREJO, CREDITO_CLIENTE, ORCAMENTO, PRE_OS
  cidade INT,
  nomecidade VARCHAR(60),
  ufederacao CHAR(2)
);
CREATE TABLE chcadfun ( -- also ORCAMENTO
  cgccpf BIGINT,
  nacional INT
);
CREATE TABLE chtbnaci ( -- also ORCAMENTO
  nacional INT,
  codpais INT
);
CREATE TABLE cipais ( -- also ORCAMENTO
  codpais INT,
  nomepais VARCHAR(60)
);

-- FUNCIONARIO (layout 2, FuncionarioDAO)
CREATE TABLE cosetor ( -- also PRE_PAGO, CREDITO_CLIENTE, PRE_OS
  id_setor INT,
  id_deptos INT,
  tpsetor CHAR(1)
);
CREATE TABLE codeptos ( -- also PRE_PAGO, VAREJO, CREDITO_CLIENTE, PRE_OS
  id_deptos INT,
  id_divisao INT,
  nomedepto VARCHAR(60)
);
CREATE TABLE codivisa ( -- also CREDITO_CLIENTE
  id_divisao INT,
  filial INT
);
CREATE TABLE cocargos (
  cargo INT,
  descrcargo VARCHAR(60)
);

-- AVALIACAO_USADOS (layout 3, AvaliacaoUsadoDAO)
CREATE TABLE cxavalia ( -- also VAREJO
  avaliacao INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  nro_avafabrica VARCHAR(20),
  filial INT,
  data DATE,
  dtvalidade DATE,
  destina_se INT,
  chassis VARCHAR(20),
  placa VARCHAR(10),
  anofabric INT,
  anomodelo INT,
  procedencia CHAR(1),
  nroportas INT,
  quilometr INT,
  combustivel VARCHAR(5),
  cor VARCHAR(30),
  id_versao INT,
  vlrmercado DECIMAL(15,2),
  vlrvenda DECIMAL(15,2),
  vlravalia DECIMAL(15,2),
  observacao1 VARCHAR(255),
  observacao2 VARCHAR(255),
  cgccpf BIGINT,
  pedvenda INT,
  id_nfcapaent INT
);
CREATE TABLE cxvervei ( -- also VAREJO
  chassis VARCHAR(20),
  id_versao INT
);
CREATE TABLE tsqvpver ( -- also VAREJO
  id_versao INT,
  codigofipe VARCHAR(10)
);
CREATE TABLE cxcombus ( -- also VAREJO
  combustivel VARCHAR(5),
  descricao VARCHAR(60)
);
CREATE TABLE cxcadast ( -- also ORDEM_SERVICO, VAREJO
  chassis VARCHAR(20),
  filialcadast INT,
  dtentrega DATE,
  novousado CHAR(1),
  modelo VARCHAR(20),
  placa VARCHAR(10),
  anofabric INT,
  anomodelo INT,
  combustivel VARCHAR(5),
  origem VARCHAR(2),
  nroportas INT,
  corinterna INT,
  corexterna INT
);
CREATE TABLE tsavaite (
  avaliacao INT,
  chave_reserva CHAR(1),
  dt_termino_garantia DATE,
  manuais CHAR(1),
  revisoes CHAR(1),
  alienacao CHAR(1)
);
CREATE TABLE tsficava (
  id_avaliacao INT,
  sequencia INT,
  ativo CHAR(1),
  id_prospe INT,
  dt_vinculacao DATE,
  repasse VARCHAR(10)
);
CREATE TABLE cxcores ( -- also VAREJO
  codigocor INT,
  descrcor VARCHAR(30),
  cordenatran INT
);
CREATE TABLE tsprospe ( -- also VAREJO, CREDITO_CLIENTE, ISC
  id_prospe INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  dealer INT,
  filial INT,
  pedvenda INT,
  filialped INT,
  filialentrega INT,
  novousado CHAR(1),
  tp_vendadireta CHAR(1),
  dtficha DATE,
  hrficha VARCHAR(8),
  dt_preficha DATE,
  dt_atualiza DATE,
  id_campanha INT,
  id_tpmidia INT,
  modelo VARCHAR(20),
  linmodcod INT,
  id_versao INT,
  id_tsagente INT,
  corexterna VARCHAR(30),
  corinterna VARCHAR(30),
  clientemarca VARCHAR(10),
  numerobox VARCHAR(10),
  potencial CHAR(1)
);
CREATE TABLE tsqualif ( -- also VAREJO
  id_prospe INT,
  sequencia INT,
  id_marcaatual INT,
  id_modeloatual INT,
  aceitaavalia CHAR(1),
  motivoavalia INT,
  principcondutor INT,
  recproprio VARCHAR(10),
  consorcio VARCHAR(10),
  cdc VARCHAR(10),
  leasing VARCHAR(10),
  tipocompra VARCHAR(10),
  usado VARCHAR(10),
  conforto VARCHAR(10),
  marca VARCHAR(10),
  desempenho VARCHAR(10),
  espaco VARCHAR(10),
  design VARCHAR(10),
  consumo VARCHAR(10),
  seguranca VARCHAR(10),
  manutencao VARCHAR(10),
  resultnaocoment VARCHAR(255)
);

-- ORDEM_SERVICO (layout 4, OrdemServicoDAO)
CREATE TABLE cscapas ( -- also VAREJO, APS, ORCAMENTO, PRE_OS
  id_oscapa INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  ordemserv INT,
  filial INT,
  id_agente INT,
  nro_proprietario INT,
  chassis VARCHAR(20),
  quilometr INT,
  dtabertura DATE,
  hrabertura VARCHAR(8),
  dtpreventr DATE,
  hrpreventr VARCHAR(8),
  dtfechament DATE,
  hrfechament VARCHAR(8),
  aguardarecep CHAR(1),
  id_osanter INT,
  observacao VARCHAR(255),
  vistoriapeca CHAR(1)
);
CREATE TABLE csmotca (
  id_oscapa INT,
  dtcancelam DATE,
  hrcancelam DATETIME
);
CREATE TABLE cnorccap ( -- also ORCAMENTO, PRE_OS
  id_orccap INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  nroorcament INT,
  filial INT,
  ordemserv INT,
  serie VARCHAR(20),
  nro_endere INT,
  condpgto INT,
  id_agente INT,
  resultorcam VARCHAR(5),
  dtresultado DATE,
  dtorcament DATE,
  obserorccapa VARCHAR(255)
);
CREATE TABLE cnresulo (
  resultorcam VARCHAR(5),
  descrresulo VARCHAR(60)
);
CREATE TABLE cspreos ( -- also PRE_OS
  id_preos INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  nro_preos INT,
  id_oscapa INT,
  filial INT,
  observacao VARCHAR(255)
);
CREATE TABLE cscontat (
  id_oscapa INT,
  contato VARCHAR(60)
);
CREATE TABLE csagetoy ( -- also PRE_OS
  id_agetoy INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  id_preos INT,
  filial INT,
  nro_endere INT,
  id_agente INT,
  chassis VARCHAR(20),
  placa VARCHAR(10),
  quilometr INT,
  dtprevista DATE,
  hrprevista VARCHAR(8),
  dtentrega DATE,
  hrentrega VARCHAR(8),
  dtchegada DATE,
  hrchegada VARCHAR(8),
  aguarda_pc CHAR(1),
  colaboravendas VARCHAR(10),
  agendativo CHAR(1),
  motcan VARCHAR(60)
);
CREATE TABLE csitenme ( -- also PRE_OS
  id_oscapa INT,
  nroitem INT,
  id_agetoy INT
);
CREATE TABLE ciendcep ( -- also PRE_PAGO, VAREJO, CREDITO_CLIENTE, ORCAMENTO, PRE_OS
  nro_endere INT,
  tplograd VARCHAR(10),
  lograd VARCHAR(100),
  numero VARCHAR(10)
);
CREATE TABLE ciintpes ( -- also PRE_PAGO, VAREJO, CREDITO_CLIENTE, ORCAMENTO, PRE_OS
  id_intpes INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  nro_endere BIGINT,
  dtocorrencia DATE
);
CREATE TABLE tspessoa ( -- also PRE_PAGO, VAREJO, CREDITO_CLIENTE, ISC, PRE_OS
  id_prospe INT,
  tppessoaficha INT,
  num_endere INT,
  cgccpf BIGINT,
  tppessoa INT,
  nomepessoa VARCHAR(60),
  sexo CHAR(1),
  telefone VARCHAR(20),
  celular VARCHAR(20),
  fonecomercial VARCHAR(20),
  ramal INT,
  endeletronic VARCHAR(100),
  endereco VARCHAR(100),
  complemento VARCHAR(60),
  bairro VARCHAR(60),
  cidade INT,
  cep VARCHAR(10),
  dtatualiza DATE,
  dtocorrencia DATE
);
CREATE TABLE tsratite ( -- also VAREJO
  id_nfcapa INT,
  valorcusto DECIMAL(15,2)
);
CREATE TABLE cnnfserv ( -- also ORCAMENTO
  id_nfcapa INT,
  id_servico INT,
  quantidade INT,
  valoritem DECIMAL(15,2),
  valoracresc DECIMAL(15,2)
);
CREATE TABLE cnorcnf ( -- also ORCAMENTO
  id_orccap INT,
  id_nfcapa INT
);
CREATE TABLE csitens ( -- also APS
  id_oscapa INT,
  nroitem INT,
  tpordem VARCHAR(5),
  descritem VARCHAR(255)
);
CREATE TABLE csitensp (
  id_oscapa INT,
  nroitem INT,
  sintoma VARCHAR(30)
);
CREATE TABLE csserexe (
  id_oscapa INT,
  nroitem INT,
  id_servico INT,
  descrservico VARCHAR(100),
  temporeal DECIMAL(15,2),
  unitario DECIMAL(15,2),
  tempopadrao DECIMAL(15,2)
);
CREATE TABLE csactsm (
  id_oscapa INT,
  dificuldade VARCHAR(60),
  provauxilio VARCHAR(60),
  visitatecnica VARCHAR(60),
  mostrapecassub VARCHAR(10),
  detalhes VARCHAR(255)
);
CREATE TABLE cssintom ( -- also PRE_PAGO
  sintoma VARCHAR(30),
  descrsintom VARCHAR(100)
);
CREATE TABLE csacitem (
  id_oscapa INT,
  nroitem INT,
  complemitem VARCHAR(255)
);
CREATE TABLE csacserv ( -- also APS (written CSACSERV there)
  id_oscapa INT,
  nroitem INT,
  complemserv VARCHAR(255)
);
CREATE TABLE tsseprep ( -- also PRE_PAGO
  id_contrato INT,
  id_reprep INT,
  id_servico INT
);
CREATE TABLE csservic ( -- also PRE_PAGO, PACOTE_SERVICO
  id_servico INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  codservico VARCHAR(20),
  descrprodserv VARCHAR(100),
  tempopadrao DECIMAL(15,2),
  valorservico DECIMAL(15,2),
  faixapreco VARCHAR(10)
);
CREATE TABLE cstempos (
  id_oscapa INT,
  nroitem INT,
  id_servico INT,
  id_agente INT,
  dtinicio DATE,
  hrinicio DATETIME,
  dtfim DATE,
  hrfim DATETIME
);
CREATE TABLE cspecasa (
  id_oscapa INT,
  nroitem INT,
  produto VARCHAR(30),
  descrproduto VARCHAR(100),
  quantidade DECIMAL(15,2),
  unitario DECIMAL(15,2)
);
CREATE TABLE cmprodut ( -- also PACOTE_SERVICO
  produto VARCHAR(30),
  descrprodut VARCHAR(100),
  id_grupos INT,
  unidvenda VARCHAR(5)
);

-- PRE_PAGO (layout 5, PrePagoDAO)
CREATE TABLE tscaprep (
  id_contrato INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  numerocontrato INT,
  filial INT,
  cgccpf BIGINT,
  tppessoa INT,
  id_agente INT,
  chassis VARCHAR(20),
  kmatual INT,
  status CHAR(1),
  dtstatus DATE,
  dtfechamento DATE
);
CREATE TABLE tsmoprep (
  id_contrato INT,
  datamov DATE,
  horamov VARCHAR(8)
);
CREATE TABLE tsreprep (
  id_reprep INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  id_contrato INT,
  id_revisao INT,
  id_plmanut INT,
  sintoma_fora VARCHAR(30)
);
CREATE TABLE tsreplma (
  id_revisao INT,
  id_plmanut INT,
  sintoma VARCHAR(30)
);

-- VAREJO (layout 6, VendaVarejoDAO)
CREATE TABLE tsagenda ( -- also ISC
  id_prospe INT,
  sequencia INT,
  dealer INT,
  tpacao VARCHAR(5),
  tpcontato VARCHAR(10),
  tpresult VARCHAR(5),
  tpcancelamento VARCHAR(2),
  dtprevista DATE,
  dtefetiva DATETIME,
  comentresult VARCHAR(500),
  comentagenda VARCHAR(500)
);
CREATE TABLE cxpdvend ( -- also CREDITO_CLIENTE
  pedvenda INT,
  filial INT,
  nronegocio INT,
  nro_proprietario INT,
  nro_endere INT,
  chassis VARCHAR(20),
  modelo VARCHAR(20),
  id_nfcapa INT,
  id_agente INT,
  dtpedido DATE,
  hrpedido VARCHAR(8),
  valor DECIMAL(15,2),
  acessorios DECIMAL(15,2),
  valorfrete DECIMAL(15,2),
  valorseguro DECIMAL(15,2),
  valordesc DECIMAL(15,2),
  aliqicms DECIMAL(15,2),
  codpagto VARCHAR(10),
  codagente VARCHAR(10)
);
CREATE TABLE clclient ( -- also CREDITO_CLIENTE, ORCAMENTO
  cgccpf BIGINT,
  tppessoa INT,
  conceito INT,
  dtcadastro DATE,
  limitecred DECIMAL(15,2),
  saldodevedor DECIMAL(15,2)
);
CREATE TABLE cltbconc ( -- also CREDITO_CLIENTE
  conceito INT,
  permissao CHAR(1)
);
CREATE TABLE tstpmidi (
  id_tpmidia INT,
  tpmidia VARCHAR(60)
);
CREATE TABLE cxmodelo (
  modelo VARCHAR(20),
  descrmodelo VARCHAR(60),
  codigomodelo VARCHAR(20)
);
CREATE TABLE cxnovpre (
  modelo VARCHAR(20),
  modelofabric VARCHAR(30)
);
CREATE TABLE tsmincam (
  id_campanha INT,
  datacadastro DATE
);
CREATE TABLE tslinmod (
  linmodcod INT,
  linmoddsc VARCHAR(60)
);
CREATE TABLE tsqvpmrc (
  id_marca INT,
  descrmarca VARCHAR(60)
);
CREATE TABLE tsqvpmod (
  id_modelo INT,
  descrmodelo VARCHAR(60)
);
CREATE TABLE tsqvpemp (
  id_empresa INT,
  nomeempresa VARCHAR(60)
);
CREATE TABLE tspromot ( -- also ISC
  id_prospe INT,
  tipo VARCHAR(5),
  motivo INT,
  dhr_contato DATETIME,
  observacao VARCHAR(255)
);
CREATE TABLE tsmotivo ( -- also ISC
  motivo INT,
  tipo VARCHAR(5),
  descricao VARCHAR(60)
);
CREATE TABLE tsagente (
  id_tsagente INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  id_agente INT,
  dealer INT,
  filial INT,
  nivel INT,
  disponivel CHAR(1)
);
CREATE TABLE tsficlea (
  id_prospe INT,
  dt_criacao DATE
);
CREATE TABLE tsprospo (
  id_prospe INT,
  sequencia INT,
  potencial CHAR(1),
  dthr_potencial DATETIME
);
CREATE TABLE tspotenc (
  potencial CHAR(1),
  descricao VARCHAR(60)
);
CREATE TABLE tsnegoci (
  id_prospe INT,
  sequencia INT,
  valorveiculo DECIMAL(15,2),
  valoragreg DECIMAL(15,2),
  valorfinanc DECIMAL(15,2),
  valorleasing DECIMAL(15,2),
  valorconsorcio DECIMAL(15,2),
  valortrocousados DECIMAL(15,2),
  valorusados DECIMAL(15,2),
  valorrecprop DECIMAL(15,2)
);
CREATE TABLE tstpcont (
  tpcontato VARCHAR(10),
  descricao VARCHAR(60)
);
CREATE TABLE tstpresu (
  tpresult VARCHAR(5),
  descricao VARCHAR(60)
);
CREATE TABLE tstdrive (
  id_prospe INT,
  sequencia INT,
  chassi VARCHAR(20),
  nrocnh VARCHAR(20),
  dtvalidcnh DATE
);
CREATE TABLE tsqstvpe (
  id_questvpe INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  id_prospe INT
);
CREATE TABLE tsqvprsp (
  id_questvpe INT,
  id_pergunta INT,
  descperg VARCHAR(255),
  descrespass VARCHAR(60),
  comentasst VARCHAR(255),
  comentvend VARCHAR(255)
);
CREATE TABLE tsaudpre (
  id_prospe INT,
  dhr_alter DATETIME,
  id_motivo INT
);
CREATE TABLE tstpalpr (
  id_motivo INT,
  descricao VARCHAR(60)
);
CREATE TABLE cxmotcan (
  pedvenda INT,
  filial INT
);
CREATE TABLE tsevencs (
  pedvenda INT,
  filialped INT,
  tipoevento VARCHAR(5)
);
CREATE TABLE cxpdparc (
  pedvenda INT,
  filial INT,
  nroparcela INT,
  formapgto VARCHAR(5),
  dtvcto DATE,
  valor DECIMAL(15,2),
  valorov DECIMAL(15,2),
  avaliacao INT
);
CREATE TABLE crforpgt (
  formapgto VARCHAR(5),
  descrforma VARCHAR(60)
);
CREATE TABLE tsbook (
  id_prospe INT,
  prioridade INT
);
CREATE TABLE cxpdobsc (
  pedvenda INT,
  filial INT,
  sequencia INT,
  obsermodelo VARCHAR(255)
);
CREATE TABLE cxtppgvw (
  codpagto VARCHAR(10),
  codagente VARCHAR(10),
  origem CHAR(1),
  descricao VARCHAR(60)
);
CREATE TABLE tsvwfila (
  id_prospe INT
);
CREATE TABLE cxpdaces (
  pedvenda INT,
  filial INT,
  nrolinha INT,
  id_oscapa INT,
  vlrliquido DECIMAL(15,2)
);
CREATE TABLE cxpdvinc (
  pedvenda INT,
  filial INT,
  incidenciav INT,
  valorcusto DECIMAL(15,2),
  valorvenda DECIMAL(15,2)
);
CREATE TABLE cxincide (
  incidencia INT,
  descricao VARCHAR(60)
);
CREATE TABLE cxpdcont (
  pedvenda INT,
  filial INT,
  nroparcela INT,
  id_lancto INT
);
CREATE TABLE ctcxbanc (
  id_lancto INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  valor DECIMAL(15,2),
  dtlancto DATE
);

-- CREDITO_CLIENTE (layout 7, CreditoClienteDAO)
CREATE TABLE clintcli (
  cgccpf BIGINT,
  dtocorrencia DATE
);

-- APS (layout 8, ApsDAO)
CREATE TABLE taagenda (
  id_oscapa INT,
  sequencia INT,
  filial INT,
  status INT,
  dtprevista DATE,
  dtefetiva DATE,
  dtreagenda DATE,
  prioriacomp CHAR(1),
  horariovisita VARCHAR(20),
  resultcontato VARCHAR(5),
  comentario VARCHAR(255)
);
CREATE TABLE tapesqui (
  id_oscapa INT,
  sequencia INT,
  seqpesquisa INT,
  resposta VARCHAR(20),
  comentario VARCHAR(255),
  nota INT
);
CREATE TABLE tapergun (
  id_pergunta INT,
  txt_pergunta VARCHAR(255),
  opcaoa VARCHAR(100),
  opcaob VARCHAR(100),
  opcaoc VARCHAR(100),
  opcaod VARCHAR(100),
  opcaoe VARCHAR(100)
);
CREATE TABLE taregins (
  id_oscapa INT,
  sequencia INT,
  id_insatisfacao INT
);
CREATE TABLE taracsub (
  id_oscapa INT,
  sequencia INT,
  acoes_causa VARCHAR(255),
  acoes_contramedida VARCHAR(255),
  responsavel_causa INT,
  data_prevista DATE,
  data_realizada DATE
);

-- ISC (layout 9, PesquisaISCDAO)
CREATE TABLE tspsqisc (
  id_prospe INT,
  sequencia INT,
  codchklis INT,
  id_pergunta INT,
  descperg VARCHAR(255),
  descresposta VARCHAR(100),
  comentario VARCHAR(255)
);

-- ORCAMENTO (layout 10, OrcamentoDAO)
CREATE TABLE cnorcite ( -- also PRE_OS
  id_orccap INT,
  nrolinha INT,
  id_servico INT,
  produto VARCHAR(30),
  textocodigo VARCHAR(30),
  descrprodserv VARCHAR(100),
  tpordem VARCHAR(5),
  quantidade DECIMAL(15,2),
  unitario DECIMAL(15,2),
  descunit DECIMAL(15,2)
);
CREATE TABLE cmestoqu ( -- also PACOTE_SERVICO
  produto VARCHAR(30),
  filial INT,
  unitario DECIMAL(15,2),
  valorcontabil DECIMAL(15,2),
  qtultentr DECIMAL(15,2)
);
CREATE TABLE cnnfpcof (
  id_nfitem INT,
  valorpis DECIMAL(15,2),
  valorcofins DECIMAL(15,2)
);

-- PRE_OS (layout 11, PreOrdemServicoDAO)
CREATE TABLE cspreosi (
  id_preos INT,
  nroitem INT,
  id_orccap INT
);
CREATE TABLE csageite (
  id_agetoy INT,
  nroitem INT,
  tpordem VARCHAR(5),
  descrservico VARCHAR(255),
  sintoma VARCHAR(30)
);

-- PACOTE_SERVICO (layout 12, PacoteServicoDAO)
CREATE TABLE par_tdos_psc (
  id_psc INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  distribuidor INT,
  codpacote VARCHAR(30),
  nomepacote VARCHAR(100),
  katashiki VARCHAR(30),
  modelo VARCHAR(30),
  kmrevisao INT,
  tipopacote CHAR(1),
  pacotetdb CHAR(1),
  valorpacote DECIMAL(15,2),
  ativo CHAR(1),
  versaoestrut VARCHAR(10)
);
CREATE TABLE par_tdos_pss (
  codservico VARCHAR(20),
  sequencia INT,
  precomo DECIMAL(15,2)
);
CREATE TABLE csplaman (
  id_servico INT,
  modelo VARCHAR(30),
  sintoma VARCHAR(30)
);
CREATE TABLE csserpro (
  produto VARCHAR(30),
  filial INT,
  modelo VARCHAR(30),
  sintoma VARCHAR(30),
  qtdeprodut DECIMAL(15,2)
);
CREATE TABLE cmunidad (
  unidade VARCHAR(5),
  descrunidade VARCHAR(60)
);

