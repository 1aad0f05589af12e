-- Question store of the app: schema and a small set of invented questions.
-- Run statement by statement when the database is created. Each statement ends at a line ending in ";".

-- Topics. category: 100 opens question by question, 11 as a whole exam. status: 0 none, 1 partly done, 2 done.
CREATE TABLE topics (id INTEGER PRIMARY KEY, code TEXT, category INTEGER, name TEXT, level TEXT, status INTEGER DEFAULT 0);

-- Tests. section 1: numbered tests, 2: tests of a topic. state: 0 new, 1 started, 2 done, 21 done right, 22 done wrong.
CREATE TABLE tests (id INTEGER PRIMARY KEY, section INTEGER, code TEXT, topic_id INTEGER DEFAULT -1, book_id INTEGER DEFAULT -1, number INTEGER, state INTEGER DEFAULT 0);

-- Official exams. state: 0 new, 1 started, 2 done.
CREATE TABLE official_exams (id INTEGER PRIMARY KEY, title TEXT, state INTEGER DEFAULT 0);

-- Questions. correct is the text of the correct answer; empty answers C and D are missing ones.
-- A wrong answer costs 1/penalty in the whole-exam quiz.
CREATE TABLE questions (id INTEGER PRIMARY KEY, test_id INTEGER DEFAULT -1, topic_id INTEGER DEFAULT -1,
  official_exam_id INTEGER DEFAULT -1, article INTEGER DEFAULT 0, text TEXT,
  answer_a TEXT, answer_b TEXT, answer_c TEXT DEFAULT '', answer_d TEXT DEFAULT '', correct TEXT,
  explanation TEXT DEFAULT '', secondary_text TEXT DEFAULT '', image TEXT DEFAULT '',
  explanation_media TEXT DEFAULT '', audio TEXT DEFAULT '', penalty REAL DEFAULT 3);

-- Chapters of the topics that questions can link to. book_id -1: every book.
CREATE TABLE chapters (id INTEGER PRIMARY KEY, topic_id INTEGER, level TEXT, book_id INTEGER DEFAULT -1, title TEXT);

-- Recorded attempts. kind: 1 numbered test, 2 topic test, 3 official exam; ref_id and code name the
-- test or exam; failed holds the ids of the failed questions, comma-separated; date is yyyy-MM-dd.
CREATE TABLE results (id INTEGER PRIMARY KEY AUTOINCREMENT, kind INTEGER, ref_id INTEGER, code TEXT,
  topic_code TEXT, correct INTEGER, wrong INTEGER, blank INTEGER, score REAL, failed TEXT, date TEXT);

INSERT INTO topics (id, code, category, name, level, status) VALUES
(1, 'T1', 100, 'Geografía', '1', 1),
(2, 'T2', 100, 'Ciencias', '1', 1),
(3, 'T3', 11, 'Historia', '1', 0);

INSERT INTO tests (id, section, code, topic_id, number, state) VALUES
(1, 1, 'C1', -1, 1, 0),
(2, 1, 'C2', -1, 2, 0),
(3, 1, 'C3', -1, 3, 0),
(4, 1, 'C4', -1, 4, 0),
(5, 1, 'C5', -1, 5, 0),
(6, 1, 'C6', -1, 6, 0),
(7, 1, 'C7', -1, 7, 0),
(8, 1, 'C8', -1, 8, 0),
(9, 1, 'C9', -1, 9, 0),
(10, 1, 'C10', -1, 10, 0),
(11, 1, 'C11', -1, 11, 0),
(12, 1, 'C12', -1, 12, 0),
(13, 1, 'C13', -1, 13, 0),
(14, 1, 'C14', -1, 14, 0),
(15, 1, 'C15', -1, 15, 0),
(16, 1, 'C16', -1, 16, 0),
(17, 1, 'C17', -1, 17, 0),
(18, 1, 'C18', -1, 18, 0),
(19, 1, 'C19', -1, 19, 0),
(20, 1, 'C20', -1, 20, 0),
(21, 1, 'C21', -1, 21, 0),
(22, 1, 'C22', -1, 22, 0),
(23, 1, 'C23', -1, 23, 0),
(24, 1, 'C24', -1, 24, 0),
(25, 2, 'T1-1', 1, 1, 0),
(26, 2, 'T1-2', 1, 2, 21),
(27, 2, 'T1-3', 1, 3, 22),
(28, 2, 'T2-1', 2, 1, 0),
(29, 2, 'T2-2', 2, 2, 2),
(30, 2, 'T2-3', 2, 3, 0),
(31, 2, 'T3-1', 3, 1, 0),
(32, 2, 'T3-2', 3, 2, 0),
(33, 2, 'T3-3', 3, 3, 0);

INSERT INTO official_exams (id, title, state) VALUES
(1, 'Examen oficial 2024', 0),
(2, 'Examen oficial 2025', 0);

INSERT INTO chapters (id, topic_id, level, title) VALUES
(1, 1, '1', 'Países y capitales'),
(2, 1, '1', 'Ríos y montañas'),
(3, 2, '1', 'Física básica'),
(4, 3, '1', 'Edad Moderna');

INSERT INTO questions (id, test_id, topic_id, official_exam_id, article, text, answer_a, answer_b, answer_c, answer_d, correct, explanation, secondary_text) VALUES
(1, 1, 1, 1, 1, '¿Cuál es la capital de Francia?', 'Lyon', 'Marsella', 'Niza', 'París', 'París', 'París es la capital de Francia desde la Edad Media.', ''),
(2, 1, 2, -1, 1, '¿Cuántos días tiene un año bisiesto?', '364', '365', '366', '', '366', '', ''),
(3, 2, 2, -1, 2, '¿Qué planeta es conocido como el planeta rojo?', 'Saturno', 'Marte', 'Venus', 'Júpiter', 'Marte', 'El óxido de hierro de su superficie le da el color rojizo.', ''),
(4, 2, 2, -1, 2, 'El agua hierve a 100 °C al nivel del mar.', 'Verdadero', 'Falso', '', '', 'Verdadero', '', ''),
(5, 3, 1, -1, 3, '¿Cuál es el río más largo de la península ibérica?', 'Ebro', 'Duero', 'Guadalquivir', 'Tajo', 'Tajo', '', ''),
(6, 3, 3, -1, 3, '¿En qué año llegó Colón a América?', '1478', '1500', '1492', '1512', '1492', '', ''),
(7, 4, 1, -1, 4, '¿Cuál es el océano más grande?', 'Ártico', 'Pacífico', 'Atlántico', 'Índico', 'Pacífico', '', ''),
(8, 4, 2, -1, 4, '¿Cuál es el símbolo químico del oro?', 'Au', 'Ag', 'Or', 'Go', 'Au', 'Au viene del latín aurum.', ''),
(9, 5, 1, -1, 5, '¿En qué continente está Egipto?', 'África', 'Asia', 'Europa', '', 'África', '', ''),
(10, 5, 3, -1, 5, '¿Quién pintó la Gioconda?', 'Rafael', 'Botticelli', 'Leonardo da Vinci', 'Miguel Ángel', 'Leonardo da Vinci', '', ''),
(11, 6, 2, -1, 6, '¿Cuál es el gas más abundante en el aire?', 'Argón', 'Nitrógeno', 'Oxígeno', 'Dióxido de carbono', 'Nitrógeno', 'Alrededor del 78 % del aire es nitrógeno.', ''),
(12, 6, 2, -1, 6, 'La Luna es un planeta.', 'Verdadero', 'Falso', '', '', 'Falso', '', ''),
(13, 7, 1, -1, 7, '¿Cuál es la capital de Italia?', 'Milán', 'Nápoles', 'Turín', 'Roma', 'Roma', '', ''),
(14, 7, 3, -1, 7, '¿Qué civilización construyó Machu Picchu?', 'Azteca', 'Olmeca', 'Inca', 'Maya', 'Inca', '', ''),
(15, 8, 2, -1, 8, '¿Cuántos lados tiene un hexágono?', 'Siete', 'Seis', 'Cinco', 'Ocho', 'Seis', '', ''),
(16, 8, 1, -1, 8, '¿Qué cordillera separa España de Francia?', 'Pirineos', 'Alpes', 'Andes', 'Cárpatos', 'Pirineos', '', ''),
(17, 9, 2, -1, 9, '¿Qué órgano bombea la sangre?', 'Hígado', 'Pulmón', 'Riñón', 'Corazón', 'Corazón', '', ''),
(18, 9, 3, -1, 9, '¿En qué año cayó el muro de Berlín?', '1985', '1979', '1989', '1991', '1989', 'Cayó el 9 de noviembre de 1989.', ''),
(19, 10, 1, -1, 10, '¿Cuál es el país más grande del mundo por superficie?', 'Estados Unidos', 'Rusia', 'Canadá', 'China', 'Rusia', '', ''),
(20, 10, 2, -1, 10, 'El sonido viaja más rápido que la luz.', 'Verdadero', 'Falso', '', '', 'Falso', '', 'Piensa en una tormenta: primero se ve el rayo y después se oye el trueno.'),
(21, 11, 1, -1, 11, '¿Cuál es la capital de Portugal?', 'Oporto', 'Coímbra', 'Faro', 'Lisboa', 'Lisboa', '', ''),
(22, 11, 3, -1, 11, '¿Quién escribió Don Quijote de la Mancha?', 'Francisco de Quevedo', 'Luis de Góngora', 'Miguel de Cervantes', 'Lope de Vega', 'Miguel de Cervantes', '', ''),
(23, 12, 2, -1, 12, '¿Cuántos huesos tiene aproximadamente un adulto?', '412', '206', '150', '300', '206', '', ''),
(24, 12, 3, -1, 12, '¿Qué imperio construyó el Coliseo?', 'Romano', 'Griego', 'Persa', 'Otomano', 'Romano', '', ''),
(25, 13, 1, -1, 13, '¿Cuál es el mayor desierto cálido del mundo?', 'Gobi', 'Atacama', 'Kalahari', 'Sahara', 'Sahara', '', ''),
(26, 13, 2, -1, 13, '¿Cuál es la fórmula del agua?', 'O2', 'NaCl', 'H2O', 'CO2', 'H2O', '', ''),
(27, 14, 1, -1, 14, '¿En qué país está la ciudad de Kioto?', 'Japón', 'China', 'Corea del Sur', '', 'Japón', '', ''),
(28, 14, 3, -1, 14, '¿Quién fue el primer hombre en pisar la Luna?', 'Neil Armstrong', 'Yuri Gagarin', 'Buzz Aldrin', 'John Glenn', 'Neil Armstrong', 'Fue el 20 de julio de 1969, en la misión Apolo 11.', ''),
(29, 15, 2, -1, 15, '¿Qué planeta es el más cercano al Sol?', 'Venus', 'Tierra', 'Marte', 'Mercurio', 'Mercurio', '', ''),
(30, 15, 1, -1, 15, '¿Cuál es la capital de Alemania?', 'Hamburgo', 'Bonn', 'Berlín', 'Múnich', 'Berlín', '', ''),
(31, 16, 3, -1, 16, '¿En qué siglo empezó la Revolución francesa?', 'XVI', 'XVIII', 'XVII', 'XIX', 'XVIII', '', ''),
(32, 16, 2, -1, 16, 'Las plantas producen oxígeno mediante la fotosíntesis.', 'Verdadero', 'Falso', '', '', 'Verdadero', '', ''),
(33, 17, 1, -1, 17, '¿Cuál es el monte más alto del mundo?', 'K2', 'Aconcagua', 'Kilimanjaro', 'Everest', 'Everest', '', ''),
(34, 17, 2, -1, 17, '¿Qué científico formuló la teoría de la relatividad?', 'Galileo Galilei', 'Niels Bohr', 'Albert Einstein', 'Isaac Newton', 'Albert Einstein', '', ''),
(35, 18, 1, -1, 18, '¿Qué moneda usa el Reino Unido?', 'Franco', 'Libra esterlina', 'Euro', 'Dólar', 'Libra esterlina', '', ''),
(36, 18, 3, -1, 18, '¿Qué pueblo construyó las pirámides de Guiza?', 'Egipcios', 'Romanos', 'Mayas', 'Griegos', 'Egipcios', '', ''),
(37, 19, 2, -1, 19, '¿Cuántos minutos tiene una hora?', '100', '30', '90', '60', '60', '', ''),
(38, 19, 1, -1, 19, '¿Cuál es la capital de Argentina?', 'Rosario', 'Mendoza', 'Buenos Aires', 'Córdoba', 'Buenos Aires', '', ''),
(39, 20, 2, -1, 20, '¿Qué instrumento mide la presión atmosférica?', 'Anemómetro', 'Barómetro', 'Termómetro', 'Higrómetro', 'Barómetro', 'El higrómetro mide la humedad y el anemómetro el viento.', ''),
(40, 20, 3, -1, 20, '¿En qué año terminó la Segunda Guerra Mundial?', '1945', '1939', '1918', '1950', '1945', '', ''),
(41, 21, 1, -1, 21, '¿Qué río atraviesa Londres?', 'Sena', 'Danubio', 'Rin', 'Támesis', 'Támesis', '', ''),
(42, 21, 2, -1, 21, '¿Qué metal es líquido a temperatura ambiente?', 'Mercurio', 'Hierro', 'Plomo', '', 'Mercurio', '', ''),
(43, 22, 3, -1, 22, '¿Quién fue el primer emperador de Roma?', 'Trajano', 'Augusto', 'Julio César', 'Nerón', 'Augusto', 'Julio César fue dictador, pero no emperador.', ''),
(44, 22, 1, -1, 22, '¿Cuál es la capital de Canadá?', 'Ottawa', 'Toronto', 'Montreal', 'Vancouver', 'Ottawa', '', ''),
(45, 23, 2, -1, 23, '¿Cuántos planetas tiene el sistema solar?', 'Nueve', 'Siete', 'Diez', 'Ocho', 'Ocho', '', ''),
(46, 23, 1, -1, 23, 'La Gran Muralla está en China.', 'Verdadero', 'Falso', '', '', 'Verdadero', '', ''),
(47, 24, 3, -1, 24, '¿Quién completó la primera vuelta al mundo?', 'Américo Vespucio', 'Juan Sebastián Elcano', 'Cristóbal Colón', 'Vasco da Gama', 'Juan Sebastián Elcano', 'Elcano completó en 1522 la expedición que inició Magallanes.', ''),
(48, 24, 2, -1, 24, '¿Qué vitamina produce la piel con la luz del sol?', 'Vitamina D', 'Vitamina C', 'Vitamina A', 'Vitamina B12', 'Vitamina D', '', ''),
(49, 25, 1, 2, 25, '¿Cuál es la capital de Australia?', 'Sídney', 'Melbourne', 'Perth', 'Canberra', 'Canberra', 'Canberra se eligió como capital entre Sídney y Melbourne.', ''),
(50, 25, 1, -1, 25, '¿Cuál es el lago más grande de África?', 'Chad', 'Malaui', 'Victoria', 'Tanganica', 'Victoria', '', ''),
(51, 26, 1, -1, 26, '¿En qué país está el monte Fuji?', 'Japón', 'China', '', '', 'Japón', '', ''),
(52, 26, 1, -1, 26, '¿Qué país tiene forma de bota?', 'Italia', 'Grecia', 'Portugal', 'Chile', 'Italia', '', ''),
(53, 27, 1, -1, 27, '¿Cuál es la capital de Egipto?', 'Alejandría', 'Luxor', 'Asuán', 'El Cairo', 'El Cairo', '', ''),
(54, 27, 1, -1, 27, '¿Qué estrecho separa Europa de África?', 'Magallanes', 'Ormuz', 'Gibraltar', 'Bósforo', 'Gibraltar', '', ''),
(55, 28, 2, -1, 28, '¿Cuál es la unidad de fuerza del Sistema Internacional?', 'Pascal', 'Newton', 'Julio', 'Vatio', 'Newton', 'El julio mide energía, el vatio potencia y el pascal presión.', ''),
(56, 28, 2, -1, 28, '¿Qué partícula tiene carga negativa?', 'Neutrón', 'Electrón', 'Protón', '', 'Electrón', '', ''),
(57, 29, 2, -1, 29, '¿A qué temperatura se congela el agua pura al nivel del mar?', '10 °C', '-10 °C', '4 °C', '0 °C', '0 °C', '', ''),
(58, 29, 2, -1, 29, 'Los murciélagos son mamíferos.', 'Verdadero', 'Falso', '', '', 'Verdadero', '', ''),
(59, 30, 2, -1, 30, '¿Cuál es el planeta más grande del sistema solar?', 'Tierra', 'Júpiter', 'Saturno', 'Neptuno', 'Júpiter', '', ''),
(60, 30, 2, -1, 30, '¿Qué parte de la célula guarda el ADN?', 'Núcleo', 'Membrana', 'Citoplasma', 'Pared', 'Núcleo', '', ''),
(61, 31, 3, -1, 31, '¿En qué ciudad se firmó la Declaración de Independencia de Estados Unidos?', 'Boston', 'Nueva York', 'Washington', 'Filadelfia', 'Filadelfia', '', ''),
(62, 31, 3, -1, 31, '¿Qué reyes financiaron el primer viaje de Colón?', 'Carlos V', 'Los Reyes Católicos', 'Felipe II', '', 'Los Reyes Católicos', '', ''),
(63, 32, 3, -1, 32, '¿En qué año comenzó la Primera Guerra Mundial?', '1939', '1914', '1918', '1905', '1914', 'Comenzó en julio de 1914 y terminó en noviembre de 1918.', ''),
(64, 32, 3, -1, 32, '¿Qué civilización inventó la escritura cuneiforme?', 'Sumerios', 'Egipcios', 'Fenicios', 'Chinos', 'Sumerios', '', ''),
(65, 33, 3, -1, 33, '¿Quién fue el primer presidente de Estados Unidos?', 'Abraham Lincoln', 'Thomas Jefferson', 'John Adams', 'George Washington', 'George Washington', '', ''),
(66, 33, 3, -1, 33, 'La imprenta de tipos móviles se difundió en Europa en el siglo XV.', 'Verdadero', 'Falso', '', '', 'Verdadero', '', ''),
(67, -1, 1, 1, 0, '¿Cuál es el río más caudaloso del mundo?', 'Misisipi', 'Amazonas', 'Nilo', 'Yangtsé', 'Amazonas', 'El Nilo compite en longitud, pero el Amazonas lleva mucha más agua.', ''),
(68, -1, 2, 1, 0, '¿Cuál es el órgano más grande del cuerpo humano?', 'La piel', 'El hígado', 'El cerebro', 'El intestino', 'La piel', '', ''),
(69, -1, 3, 2, 0, '¿En qué año se aprobó la Constitución española vigente?', '1975', '1982', '1931', '1978', '1978', '', ''),
(70, -1, 2, 2, 0, '¿Cuál es la velocidad aproximada de la luz en el vacío?', '30.000 km/s', '3.000.000 km/s', '300.000 km/s', '300 km/s', '300.000 km/s', '', '');

-- Question audio: a raw resource of the app, named without its extension.
UPDATE questions SET audio = 'audio_7' WHERE id = 7;
UPDATE questions SET audio = 'audio_8' WHERE id = 8;
