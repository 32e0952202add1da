package com.sysatro.example;

import com.sysatro.rxdomain.UniqueNameGenerator;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;

/**
 * A service's part of using rxdomain: scan the library with its bean name generator and set its
 * properties. It has no database, so the DataSource auto-configuration is left out.
 */
@SpringBootApplication(scanBasePackages = "com.sysatro.rxdomain", nameGenerator = UniqueNameGenerator.class,
        exclude = DataSourceAutoConfiguration.class)
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
