/*
 * Thin wrapper around one java.util.logging Logger, held in a field that every logging and level
 * method delegates to.
 */
package com.me.devicemanagement.framework.utility.log;

import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LoggerX {
    private Logger infoLogger;

    /**
     * Leaves the logger null, so setLogger must run before any other method, or that method throws
     * NullPointerException.
     */
    public LoggerX(){

    }

    public LoggerX(String name){
        infoLogger = Logger.getLogger(Objects.requireNonNull(name));
    }

    public void setLogger(Logger logger){
        infoLogger = logger;
    }

    //Log Methods
    public void info(String log) {
        infoLogger.info(log);
    }

    public void severe(String log) {
        infoLogger.severe(log);
    }

    public void fine(Supplier<String> log) {
        infoLogger.fine(log);
    }

    public void fine(Function<StringBuilder,StringBuilder> appender) {
        // The builder is created only when FINE is loggable, because Logger.fine calls the
        // supplier lazily.
        fine(() -> appender.apply(new StringBuilder()).toString());
    }

    public void exception(String s, Exception ex) {
        infoLogger.log(Level.SEVERE, s, ex);
    }

    //Level Methods
    public String getName() {
        return infoLogger.getName();
    }

    public void setLevel(Level level) {
        infoLogger.setLevel(level);
    }

    public Level getLevel() {
        return infoLogger.getLevel();
    }

    public boolean isDebugLevel(){
        // True only for Level.ALL set directly on this logger; an inherited level reads as null
        // here and gives false.
        return infoLogger.getLevel() == Level.ALL;
    }

    public void setDebugLevel() {
        infoLogger.setLevel(Level.ALL);
    }

    public void setInfoLevel(){
        infoLogger.setLevel(Level.INFO);
    }
}
