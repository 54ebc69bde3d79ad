-- 示例政务 MariaDB/MySQL 数据库，可重复执行：mariadb < db/mysql.sql
SET NAMES utf8mb4;
CREATE DATABASE IF NOT EXISTS talravan DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'talravan'@'localhost' IDENTIFIED BY 'talravan';
GRANT ALL PRIVILEGES ON talravan.* TO 'talravan'@'localhost';
USE talravan;

-- 系统配置
CREATE TABLE IF NOT EXISTS sysinfo (
    name VARCHAR(50) NOT NULL PRIMARY KEY,
    value VARCHAR(255)
);
REPLACE INTO sysinfo(name, value) VALUES ('name', '示例市政府');

-- 用户
CREATE TABLE IF NOT EXISTS users (
    id INT NOT NULL PRIMARY KEY,
    login_id VARCHAR(50) NOT NULL UNIQUE,
    user_name VARCHAR(50) NOT NULL,
    password VARCHAR(100) NOT NULL
);
-- 口令为"盐:PBKDF2WithHmacSHA256散列"(Base64，10000次，256位)
ALTER TABLE users MODIFY password VARCHAR(100) NOT NULL;
REPLACE INTO users(id, login_id, user_name, password) VALUES (1, 'admin', '管理员', 'buTyEn6ey9WghyVbH3TVvQ==:R9I60kAegHTaRAqjq3LYE2i14JuMPzXBNJFA33walpA='),
    (2, 'guest', '来宾', 'KdJlk5TnhMbWUYv5t4q6RA==:j+P6/o+QHqClwmWvBLWv1Qa7iUCL/IxQ03IxTj1Oz7o=');

-- 用户可以使用的模块
CREATE TABLE IF NOT EXISTS user_right (
    user_id INT NOT NULL,
    module_id INT NOT NULL,
    PRIMARY KEY (user_id, module_id)
);
REPLACE INTO user_right(user_id, module_id) VALUES (1, 1);

-- 日志
CREATE TABLE IF NOT EXISTS log_info (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    user_id INT NOT NULL,
    content TEXT,
    module_id INT NOT NULL,
    ip VARCHAR(50),
    log_level VARCHAR(10),
    log_time DATETIME
);
