package com.baidu.tieba.ala.question.home.mvc;

/**
 * Reporting of the quiz home; the home logs its events itself, so this holds nothing yet.
 */
public class HomeReporter {
}
