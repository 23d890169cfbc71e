/*
 * Starts the Spring Boot application, which scans this package and its subpackages for entities,
 * repositories and services.
 */
package com.ai.bmg.service_catalog;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class ServiceCatalogApplication {

    public static void main(String[] args) {
        SpringApplication.run(ServiceCatalogApplication.class, args);
    }
}
