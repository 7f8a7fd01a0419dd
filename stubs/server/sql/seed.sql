-- Seed data of the stand-in for the office's gerha.php server (tests only; made-up data).
-- Loaded after schema.sql by gerha.GerhaServer on start() and on every reset().
--
-- The technician the app uses in the tests: tecnico@example.com, IMEI 356938035643809 (TestGrupoLasser.IMEI).
-- Another technician (tecnico2@example.com) owns notice 1004, task 57, order 502 and carries the stock that
-- LOCATION_MAT finds.

INSERT INTO XW_USUARIOS (EMAIL, IMEI, USUARIO, NOMBRE, TECNICO_CODIGO, MOVIL, TELEFONO, LAT, LNG, FECHA_HORA, UBICACION) VALUES
  ('tecnico@example.com', '356938035643809', 'tecnico@example.com', 'Joan Puig', 'T01', '600111222', '931112233',
   41.3870, 2.1700, TIMESTAMP '2024-12-18 09:30:00', 'Placa de Catalunya, Barcelona'),
  ('tecnico2@example.com', '356938035643817', 'tecnico2@example.com', 'Marta Soler', 'T02', '600333444', '931114455',
   41.4036, 2.1744, TIMESTAMP '2024-12-18 09:45:00', 'C/ Mallorca 401, Barcelona');

INSERT INTO XW_CONTROL_APP (GRUPO, VERSION, URL, OBLIGA) VALUES
  ('ANDROID', '1.8.3', 'http://203.0.113.10/apk/SAT-APP-release.apk', 'N');

INSERT INTO CLIENTES (CODEMP, CODCLI, NOM, RAZON, CIF, DOM, DIST, LOCALID, TELEFONO, TELEFONO1, TELEFONO2,
    ADMINISTRADOR, TELEFONO_ADM, ENCARGADO, OBSERVACIONES, EMAIL, LAT, LNG, DPAG_CODGIR, DPAG_CODCLIPAG, PRECIOHORA,
    COBRADOPORLASSER, IMPUESTO_POR, FECHACONTRATO, FECHAFORMALIZACION, FECHAINICIO, FECHAFIN, FORMAPAGO_SEL) VALUES
  ('1', '4711', 'CP Mayor 1', 'Comunidad de Propietarios Mayor 1', 'H08000001', 'C/ Mayor 1', '08001', 'Barcelona',
   '933000001', '600000001', '', 'Fincas Diagonal SL', '934000001', 'J. Pi', 'Llaves en conserjería', 'cpmayor1@example.com',
   41.3818, 2.1685, 'ES00 0000 0000 0000 0000 0001', '4711', 40, 'S', 21.00,
   DATE '2023-01-15', DATE '2023-01-10', DATE '2023-02-01', DATE '2030-01-31', 'CONTADO,TRANSFERENCIA,TPV'),
  ('1', '4712', 'CP Diagonal 200', 'Comunidad de Propietarios Diagonal 200', 'H08000002', 'Av. Diagonal 200', '08018',
   'Barcelona', '933000002', '', '', 'Administraciones Eixample', '934000002', 'M. Vidal', '', 'cpdiagonal200@example.com',
   41.4036, 2.1900, '', '', 45, 'N', 21.00,
   DATE '2022-06-01', DATE '2022-05-20', DATE '2022-06-01', DATE '2030-05-31', 'CONTADO,GIRO'),
  ('1', '4713', 'Bar Central', 'Bar Central SL', 'B08000003', 'C/ Gran 5', '08301', 'Mataró',
   '937000003', '', '', '', '', 'Pere Roca', 'Cerrado los lunes', 'barcentral@example.com',
   NULL, NULL, '', '', 38, 'N', 21.00,
   NULL, NULL, NULL, NULL, 'CONTADO,CHEQUE,TPV');

-- Pending notices of tecnico@example.com: 1001 (urgent, with appointment and two photos), 1002 (order marker), 1003 (RP).
-- Closed notices of tecnico@example.com: 990 (2024-12-10) and 991 (2024-11-20). 1004 belongs to tecnico2.
INSERT INTO AVISOS (CODEMP, TIPREG, NUMREQ, CODCLI, SERIEL, SERIEL_DESC, SERVICIO, TECNICO_EMAIL, ESTADO, PRIORIDAD, PAGO,
    DATVARSTR2, FECREQ, HORAREQ, FECHA_CITA, HORA_CITA, TEXTANOM, NOTASINTER, COMENTARIO,
    DIV_NUMERO_PEDIDO, DIV_ESTADO, DIV_COLOR, FECSOL, MOTIVO_CIERRE, MOTIVO_ASISTENCIA,
    TMATERIAL, THORAS, TDESPLA, TDESCUEN_PORCE, TTOTAL, NELEMENTOS, FORMAPAGO, EMAIL, ENVIAR, ENVIOMAIL, ENVIOPAPEL,
    IMPUESTO, IMPUESTO_POR, IMPUESTO_IMP) VALUES
  ('1', 'R', 1001, '4711', '1', 'Portero electrónico', 'Portero', 'tecnico@example.com', 'P', 1, 'CLIENTE',
   '', DATE '2024-12-18', '09:30', '19/12/2024', '10:00', 'No abre la puerta de la calle', 'Pedir llave al conserje', '',
   '', '', '', NULL, NULL, NULL,
   DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT,
   DEFAULT, DEFAULT, DEFAULT),
  ('1', 'R', 1002, '4712', '2', 'Antena colectiva', 'Antena', 'tecnico@example.com', 'P', 0, 'CONSERV.',
   '', DATE '2024-12-17', '12:15', '', DEFAULT, 'Sin señal en los canales de TDT', '', '',
   '501', 'PENDIENTE', '#FF9800', NULL, NULL, NULL,
   DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT,
   DEFAULT, DEFAULT, DEFAULT),
  ('1', 'R', 1003, '4713', '1', 'Alarma', 'Alarma', 'tecnico@example.com', 'P', 0, 'GARANTIA',
   'RP', DATE '2024-12-16', '16:45', '', DEFAULT, NULL, '', '',
   '', '', '', NULL, NULL, NULL,
   DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT,
   DEFAULT, DEFAULT, DEFAULT),
  ('1', 'R', 1004, '4712', '2', 'Antena colectiva', 'Antena', 'tecnico2@example.com', 'P', 0, 'CLIENTE',
   '', DATE '2024-12-18', '08:00', '', DEFAULT, 'Antena caída', '', '',
   '', '', '', NULL, NULL, NULL,
   DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT,
   DEFAULT, DEFAULT, DEFAULT),
  ('1', 'R', 990, '4711', '1', 'Portero electrónico', 'Portero', 'tecnico@example.com', 'C', 0, 'CLIENTE',
   '', DATE '2024-12-09', '11:00', '10/12/2024', '09:00', 'El pulsador del 3º no funciona', '', 'Cambiado pulsador del 3º 2ª',
   '', '', '', DATE '2024-12-10', 'Averia resuelta', 'AVERIA',
   12.50, 40.00, 10.00, 0.00, 75.63, 1, 'CONTADO', 'cpmayor1@example.com', 'S', 'N', 'N',
   'S', 21.00, 13.13),
  ('1', 'R', 991, '4712', '2', 'Antena colectiva', 'Antena', 'tecnico@example.com', 'C', 0, 'CONSERV.',
   '', DATE '2024-11-19', '10:00', '', DEFAULT, 'Revisión anual', '', 'Revisión anual sin incidencias',
   '', '', '', DATE '2024-11-20', 'Averia resuelta', 'MANTENIMIENTO',
   0.00, 45.00, 0.00, 0.00, 54.45, 0, 'GIRO', 'cpdiagonal200@example.com', 'S', 'N', 'N',
   'S', 21.00, 9.45);

INSERT INTO AVISO_HORAS (CODEMP, TIPREG, NUMREQ, IDX, ENTRADA_SALIDA, HORA, FECHA) VALUES
  ('1', 'R', 990, 0, 'Entrada', '9:05', '10/12/2024'),
  ('1', 'R', 990, 1, 'Salida', '10:05', '10/12/2024');
INSERT INTO AVISO_MATERIAL (CODEMP, TIPREG, NUMREQ, CODIGO, DESCRI, CANTIDAD, PRECIO) VALUES
  ('1', 'R', 990, 'M1', 'Pulsador portero', 1, 12.50);

-- Installation data fields: S yes/no, A/B/C option list, N integer, D decimal, X text.
INSERT INTO DATOS_INSTAL_CAMPOS (CAMPO, TIPO, ORDEN) VALUES
  ('abonado', 'X', 1),
  ('central', 'X', 2),
  ('cra', 'X', 3),
  ('com_tipo', 'Edificio/Casa/Local/Parking/Oficina', 4),
  ('com_conserje', 'S', 5),
  ('pgaraje', 'S', 6),
  ('alarma', 'S', 7),
  ('com_cctv', 'S', 8),
  ('com_pciext', 'S', 9),
  ('com_pcidet', 'S', 10),
  ('com_puertas', 'S', 11),
  ('com_monoxido', 'S', 12),
  ('com_electicidad', 'S', 13),
  ('com_antena', 'S', 14),
  ('com_portero', 'S', 15),
  ('com_videoportero', 'S', 16),
  ('com_aire_acondicionado', 'S', 17),
  ('com_mes_venci', 'Enero/Febrero/Marzo/Abril/Mayo/Junio/Julio/Agosto/Septiembre/Octubre/Noviembre/Diciembre', 18),
  ('nviviendas', 'N', 19),
  ('ant_nantenas', 'N', 20),
  ('ant_ncabeceras', 'N', 21),
  ('ant_tipo_cabecera', 'Monocanal/Programable/Transmoduladora', 22),
  ('ant_marca', 'X', 23),
  ('ant_nequipos_secu', 'N', 24),
  ('fi', 'S', 25),
  ('ant_tipo_fi', 'Terrestre/Satelite', 26),
  ('satelite', 'S', 27),
  ('ant_marca_cabecera_sat', 'X', 28),
  ('ant_ncabeceras_sat', 'N', 29),
  ('ant_digital_comunitario', 'S', 30),
  ('tcableado', 'Coaxial/Par trenzado/Fibra optica', 31),
  ('ant_distribucion', 'Estrella/Cascada/Mixta', 32),
  ('vp_tipo', 'Audio/Video', 33),
  ('vp_tecnologia', 'Analogica/Digital/IP', 34),
  ('naccegenerales', 'N', 35),
  ('vp_nplacas_secu', 'N', 36),
  ('vp_lector_proxi', 'S', 37),
  ('conserjeria', 'S', 38),
  ('vp_marca', 'X', 39),
  ('cctv_dvr', 'DVR/NVR/Hibrido', 40),
  ('cctv_capacidad', 'D', 41),
  ('ncamaras', 'N', 42),
  ('cctv_interiores', 'N', 43),
  ('cctv_exteriores', 'N', 44),
  ('ala_ncentral', 'N', 45),
  ('ala_modelo', 'X', 46),
  ('ala_ndetectores', 'N', 47),
  ('ala_interiores', 'N', 48),
  ('ala_exteriores', 'N', 49),
  ('nextintores', 'N', 50),
  ('ext_nbies', 'N', 51),
  ('ext_grupo_presion', 'S', 52),
  ('ext_columna_seca', 'X', 53),
  ('det_tipo', 'Convencional/Analogica', 54),
  ('det_ncentrales', 'N', 55),
  ('det_ndetectores', 'N', 56),
  ('det_npulsadores', 'N', 57),
  ('det_nsirenas', 'N', 58),
  ('det_nemergencias', 'N', 59),
  ('mon_ncentrales', 'N', 60),
  ('mon_ndetectores', 'N', 61),
  ('mon_ncuadros', 'N', 62),
  ('mon_nmotores', 'N', 63),
  ('pue_npuertas', 'N', 64),
  ('pue_tipo1', 'Corredera/Batiente/Basculante/Seccional', 65),
  ('pue_tipo2', 'Corredera/Batiente/Basculante/Seccional', 66),
  ('air_frigorias', 'D', 67),
  ('air_marca', 'X', 68),
  ('air_nequipos', 'N', 69),
  ('air_sistema', 'Split/Multisplit/Conductos/VRV', 70),
  ('air_tipo', 'Bomba de calor/Solo frio', 71),
  ('air_tipogas', 'X', 72);
UPDATE DATOS_INSTAL_CAMPOS SET DEFECTO = 'N' WHERE TIPO = 'S';

INSERT INTO DATOS_INSTAL (CODEMP, CODCLI, CAMPO, VALOR) VALUES
  ('1', '4711', 'com_tipo', 'Edificio'),
  ('1', '4711', 'com_portero', 'S'),
  ('1', '4711', 'com_conserje', 'S'),
  ('1', '4711', 'conserjeria', 'S'),
  ('1', '4711', 'nviviendas', '12'),
  ('1', '4711', 'vp_tipo', 'Audio'),
  ('1', '4711', 'vp_tecnologia', 'Analogica'),
  ('1', '4711', 'naccegenerales', '1'),
  ('1', '4711', 'vp_marca', 'Fermax'),
  ('1', '4711', 'com_mes_venci', 'Enero'),
  ('1', '4712', 'com_tipo', 'Edificio'),
  ('1', '4712', 'com_antena', 'S'),
  ('1', '4712', 'nviviendas', '40'),
  ('1', '4712', 'ant_nantenas', '2'),
  ('1', '4712', 'ant_tipo_cabecera', 'Programable'),
  ('1', '4712', 'ant_marca', 'Televes'),
  ('1', '4712', 'tcableado', 'Coaxial'),
  ('1', '4712', 'ant_distribucion', 'Estrella'),
  ('1', '4713', 'com_tipo', 'Local'),
  ('1', '4713', 'alarma', 'S'),
  ('1', '4713', 'abonado', '4713-A'),
  ('1', '4713', 'cra', 'CRA Norte'),
  ('1', '4713', 'central', 'Paradox'),
  ('1', '4713', 'ala_ncentral', '1'),
  ('1', '4713', 'ala_modelo', 'SP6000'),
  ('1', '4713', 'ala_ndetectores', '6');

INSERT INTO TIPOS_INSTALACION (NOMBRE, ORDEN) VALUES
  ('Portero', 1), ('Videoportero', 2), ('Antena', 3), ('Alarma', 4), ('CCTV', 5);
INSERT INTO CLIENTE_TIPOINSTA (CODEMP, CODCLI, NOMBRE, PRIMER, SEGON) VALUES
  ('1', '4711', 'Portero', TRUE, FALSE),
  ('1', '4712', 'Antena', FALSE, TRUE),
  ('1', '4713', 'Alarma', TRUE, TRUE);

INSERT INTO TIPOS_INCIDENCIA (NOMBRE, ORDEN) VALUES
  ('Averia resuelta', 1), ('Pendiente de material', 2), ('Presupuesto', 3), ('Visita sin acceso', 4);
INSERT INTO MOTIVOS_ASISTENCIA (NOMBRE, ORDEN) VALUES
  ('AVERIA', 1), ('MANTENIMIENTO', 2), ('INSTALACION', 3), ('RECL CLIENTE', 4);

INSERT INTO MATERIALES (CODIGO, DESCRI, PRECIO, TIPO) VALUES
  ('M1', 'Pulsador portero', 12.50, 'PORTERO'),
  ('M2', 'Cable coaxial (m)', 0.85, 'ANTENA'),
  ('M3', 'Fuente alimentación 12V', 35.00, 'PORTERO'),
  ('M4', 'Detector volumétrico', 28.90, 'ALARMA');
INSERT INTO STOCK (CODIGO, TECNICO_EMAIL, EXIST) VALUES
  ('M1', 'tecnico@example.com', 5),
  ('M2', 'tecnico@example.com', 100),
  ('M3', 'tecnico@example.com', 2),
  ('M1', 'tecnico2@example.com', 10),
  ('M4', 'tecnico2@example.com', 3);

-- Two photos of client 4711 element 1 (notice 1001); the server draws their JPEG files at start.
INSERT INTO FOTOS (CODEMP, CODCLI, SERIEL, ORDEN, FOTO_TIPO) VALUES
  ('1', '4711', '1', 10, 'JPEG'),
  ('1', '4711', '1', 20, 'JPEG');

INSERT INTO MANTENIMIENTOS (CODEMP, CODCLI, TEXTO) VALUES
  ('1', '4711', 'Revisión anual del portero: 15/01/2024'),
  ('1', '4711', 'Cambio de fuente de alimentación: 03/06/2024'),
  ('1', '4712', 'Revisión anual de la antena: 20/11/2024');

INSERT INTO DOCUMENTOS (IDENTI, CODEMP, CODCLI, NOMBRE, URL) VALUES
  (7, '1', '4711', 'Esquema portero.pdf', 'http://files.example.com/docs/esquema_portero_4711.pdf'),
  (8, '1', '4713', 'Manual central alarma.pdf', 'http://files.example.com/docs/manual_sp6000.pdf');

INSERT INTO TAREAS (IDENTI, TECNICO_EMAIL, TIPO, REFERENCIA, FECHA, HORA_INI, HORA_FIN, DESCRI, NTICKET, UNIDADES, OTROS_MATERIALES) VALUES
  (55, 'tecnico@example.com', 'Montaje', 'R1', DATE '2024-12-18', '9:00', '10:30', 'Montaje de placa de calle', '0', '0', ''),
  (56, 'tecnico@example.com', 'Reparación', 'R2', DATE '2024-12-12', '15:00', '17:00', 'Reparar furgoneta', '1234', '2', 'Tornillería'),
  (57, 'tecnico2@example.com', 'Montaje', 'R1', DATE '2024-12-18', '8:00', '9:00', 'Montaje de antena', '0', '0', '');
INSERT INTO TAREAS_TIPOS (ID, TIPO) VALUES
  (1, 'Montaje'), (2, 'Reparación'), (3, 'Mantenimiento');
INSERT INTO TAREAS_REFERENCIAS (ID, REFERENCIA, DESCRIPCION) VALUES
  (1, 'R1', 'Obra Diagonal 200'), (2, 'R2', 'Almacén central'), (3, 'R3', 'Formación');

INSERT INTO TAREAS_INTERNAS (ITAREA, TECNICO_EMAIL, FECHA_ALTA, DESCRIPCION, COMPLETADO) VALUES
  (9, 'tecnico@example.com', DATE '2024-12-01', 'Ordenar almacén', 'N'),
  (10, 'tecnico@example.com', DATE '2024-12-05', 'Revisar furgoneta', 'N'),
  (11, 'tecnico@example.com', DATE '2024-11-20', 'Entregar albaranes', 'S'),
  (12, 'tecnico2@example.com', DATE '2024-12-02', 'Inventario', 'N');

INSERT INTO PEDIDOS (NUMPED, CODEMP, CODCLI, CODAGE, NOMAGE, COMENTARIO, FECPED, TECNICO_EMAIL) VALUES
  (500, '1', '4711', 'A1', 'Agente Uno', 'Placa de calle nueva', DATE '2024-12-10', 'tecnico@example.com'),
  (501, '1', '4712', 'A2', 'Agente Dos', 'Amplificador', DATE '2024-11-05', 'tecnico@example.com'),
  (502, '1', '4713', 'A1', 'Agente Uno', 'Detectores', DATE '2024-12-11', 'tecnico2@example.com');
INSERT INTO PEDIDO_LINEAS (NUMPED, LINEA, CODIGO, DESCRI, IMPLIN) VALUES
  (500, 1, 'M3', 'Fuente alimentación 12V', 100.00),
  (500, 2, 'M1', 'Pulsador portero', 23.45),
  (501, 1, 'M2', 'Cable coaxial (m)', 60.50),
  (502, 1, 'M4', 'Detector volumétrico', 86.70);

INSERT INTO CHAT (TECNICO_EMAIL, EMISOR, MSG, FECHA_HORA) VALUES
  ('tecnico@example.com', 'CENTRAL', 'Hola, ¿puedes pasar hoy por CP Mayor 1?', TIMESTAMP '2024-12-18 10:15:30.000'),
  ('tecnico@example.com', 'tecnico@example.com', 'Sí, a las 12', TIMESTAMP '2024-12-18 10:20:00.000'),
  ('tecnico@example.com', 'CENTRAL', 'Gracias', TIMESTAMP '2024-12-18 10:21:05.500'),
  ('tecnico2@example.com', 'CENTRAL', 'Recuerda el inventario', TIMESTAMP '2024-12-18 08:00:00.000');
