package com.firebase.jobdispatcher;

/** Stand-in for the Firebase job dispatcher's description of a job, handed to JobService. */
public interface JobParameters {
}
