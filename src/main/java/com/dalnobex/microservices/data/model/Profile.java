package com.dalnobex.microservices.data.model;

import com.dalnobex.microservices.data.common.Status;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * A user profile as stored in MongoDB; its status is stored by the enum's name.
 */
@Document
public class Profile {

    /**
     * Null until createProfile saves the profile, which returns it with the id MongoDB assigned.
     */
    @Id
    private String id;

    private String name;

    /**
     * A null status on a new profile is stored as PENDING by createProfile.
     */
    private Status status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
