/*
 * Empty package-private class with no members or behavior.
 */
package cn.eltalor.hyjz.service;

class ServiceStub {}
