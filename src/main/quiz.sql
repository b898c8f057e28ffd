-- Source of assets/quiz.sqlite: sqlite3 src/main/assets/quiz.sqlite < src/main/quiz.sql
-- One row a question; correct_answer holds the right option digits in order, such as "13".
CREATE TABLE questions (
    id INTEGER PRIMARY KEY,
    series INTEGER NOT NULL,
    image TEXT NOT NULL,
    sound TEXT NOT NULL,
    answer_count TEXT NOT NULL,
    correct_answer TEXT NOT NULL
);
INSERT INTO questions (series, image, sound, answer_count, correct_answer) VALUES
    (1, 'question_1', 'sound_1', '2', '1'),
    (1, 'question_2', 'sound_2', '3', '13'),
    (1, 'question_3', 'sound_3', '4', '24'),
    (1, 'question_4', 'sound_4', '3', '2'),
    (2, 'question_5', 'sound_5', '4', '124'),
    (2, 'question_6', 'sound_6', '2', '2'),
    (2, 'question_7', 'sound_7', '3', '3'),
    (3, 'question_8', 'sound_8', '3', '1'),
    (3, 'question_9', 'sound_9', '4', '34'),
    (3, 'question_10', 'sound_10', '2', '1'),
    (3, 'question_11', 'sound_11', '4', '2'),
    (3, 'question_12', 'sound_12', '3', '23');
