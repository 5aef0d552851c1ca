package com.brabevel.creativity.Bean;

/** EventBus event: the stored drawings changed (DrawBeanSqlUtil posts it). */
public class ChangDrawBean {
}
