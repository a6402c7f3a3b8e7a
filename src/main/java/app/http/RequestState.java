/*
 * Three lifecycle stages an HTTP request can be in.
 */
package app.http;

enum RequestState {
	READY, RUNNING, FINISHED
}
